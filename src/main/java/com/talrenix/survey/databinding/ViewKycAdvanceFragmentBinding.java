/*
 * Finds the level name, the answers text and one action button of a screen that shows an advance
 * KYC level's answers, each looked up by id once in the constructor.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class ViewKycAdvanceFragmentBinding extends ViewDataBinding {
    public final TextView tvLevelName;
    public final TextView tvAnswers;
    /**
     * A single button whose label and action the caller sets.
     */
    public final Button btnAction;

    private ViewKycAdvanceFragmentBinding(View root) {
        super(root);
        tvLevelName = root.findViewById(R.id.tvLevelName);
        tvAnswers = root.findViewById(R.id.tvAnswers);
        btnAction = root.findViewById(R.id.btnAction);
    }

    public static ViewKycAdvanceFragmentBinding bind(View root) {
        return new ViewKycAdvanceFragmentBinding(root);
    }
}
