/*
 * Wraps an already inflated root view in a binding object; bind() is the only way to create one,
 * since the constructor is private.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CreateSurveyFragmentBinding extends ViewDataBinding {
    private CreateSurveyFragmentBinding(View root) {
        super(root);
    }

    public static CreateSurveyFragmentBinding bind(View root) {
        return new CreateSurveyFragmentBinding(root);
    }
}
