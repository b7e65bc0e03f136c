/*
 * Holds the password-reset screen's views and connects them to ForgotPasswordViewModel. Both
 * password fields copy each edit into the view model, and the toggle icon and submit button
 * forward their clicks. The match and rule TextViews are only looked up and exposed; nothing in
 * this class writes to them.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.auth.viewmodel.ForgotPasswordViewModel;

public class ActivityForgotPasswordBinding extends ViewDataBinding {
    public final ImageView passwordToggleIcon;
    public final EditText passwordInput, confirmPasswordInput;
    public final TextView passwordMatchText, lengthRuleText, digitRuleText, upperCaseRuleText, specialCharRuleText;
    public final Button submitButton;

    private ActivityForgotPasswordBinding(View root) {
        super(root);
        passwordToggleIcon = root.findViewById(R.id.password_toggle_icon);
        passwordInput = root.findViewById(R.id.password_input);
        confirmPasswordInput = root.findViewById(R.id.confirm_password_input);
        passwordMatchText = root.findViewById(R.id.password_match_text);
        lengthRuleText = root.findViewById(R.id.length_rule_text);
        digitRuleText = root.findViewById(R.id.digit_rule_text);
        upperCaseRuleText = root.findViewById(R.id.upper_case_rule_text);
        specialCharRuleText = root.findViewById(R.id.special_char_rule_text);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public static ActivityForgotPasswordBinding bind(View root) {
        return new ActivityForgotPasswordBinding(root);
    }

    /**
     * Call once per binding. Each call adds another set of text watchers, so a second call would
     * copy every edit into both view models' LiveData.
     */
    public void setViewModel(ForgotPasswordViewModel viewModel) {
        Bindings.twoWay(passwordInput, viewModel.password);
        Bindings.twoWay(confirmPasswordInput, viewModel.confirmPassword);
        passwordToggleIcon.setOnClickListener(v -> viewModel.togglePassword());
        submitButton.setOnClickListener(v -> viewModel.submit());
    }
}
