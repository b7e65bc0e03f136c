/*
 * Finds the three step-indicator icons of a KYC progress layout by id when bind() wraps the
 * inflated root.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class KycBinding extends ViewDataBinding {
    /**
     * These are typed as plain View, so using anything beyond View methods needs a cast.
     */
    public final View stepOneIcon, stepTwoIcon, stepThreeIcon;

    private KycBinding(View root) {
        super(root);
        stepOneIcon = root.findViewById(R.id.step_one_icon);
        stepTwoIcon = root.findViewById(R.id.step_two_icon);
        stepThreeIcon = root.findViewById(R.id.step_three_icon);
    }

    public static KycBinding bind(View root) {
        return new KycBinding(root);
    }
}
