/*
 * Finds a terms check box and a continue button, and stores the view model for callers to use.
 * setViewModel() attaches no listeners, so callers wire the button and the check box.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class WelcomeBinding extends ViewDataBinding {
    public final CheckBox termsCheckbox;
    public final Button continueButton;
    /**
     * Public and mutable; it stays null until setViewModel() is called.
     */
    public KycViewModel viewModel;

    private WelcomeBinding(View root) {
        super(root);
        termsCheckbox = root.findViewById(R.id.terms_checkbox);
        continueButton = root.findViewById(R.id.continue_button);
    }

    public static WelcomeBinding bind(View root) {
        return new WelcomeBinding(root);
    }

    public void setViewModel(KycViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
