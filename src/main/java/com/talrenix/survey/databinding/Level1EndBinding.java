/*
 * Finds an agreement check box and a continue button. After setViewModel() runs, a click on
 * continue reports to the view model.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class Level1EndBinding extends ViewDataBinding {
    public final CheckBox agreeCheckBox;
    public final Button continueButton;

    private Level1EndBinding(View root) {
        super(root);
        agreeCheckBox = root.findViewById(R.id.agree_check_box);
        continueButton = root.findViewById(R.id.continue_button);
    }

    public static Level1EndBinding bind(View root) {
        return new Level1EndBinding(root);
    }

    /** The layout's bindings: Continue finishes the KYC. */
    public void setViewModel(KycViewModel viewModel) {
        // Each click sets level1Proceed to true; the check box state plays no part in this
        // listener.
        continueButton.setOnClickListener(v -> viewModel.level1Proceed.setValue(true));
    }
}
