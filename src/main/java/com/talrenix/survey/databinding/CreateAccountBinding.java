/*
 * Connects the account-creation screen to CreateAccountViewModel. The email, password and confirm
 * fields copy each edit into matching LiveData, the toggle image calls togglePassword and the
 * button calls createAccount. The six validation TextViews are only looked up and exposed; nothing
 * here writes to them.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.ui.viewmodel.CreateAccountViewModel;

/** The binding of activity_create_account (named CreateAccountBinding in the layout). */
public class CreateAccountBinding extends ViewDataBinding {
    public final Button createAccountButton;
    public final TextView emailValidText, passwordMatchText, passwordLengthText, passwordDigitText, passwordUpperCaseText, passwordSymbolText;
    public final ImageView passwordToggleImage;
    public final EditText emailEditText, passwordEditText, confirmPasswordEditText;

    private CreateAccountBinding(View root) {
        super(root);
        createAccountButton = root.findViewById(R.id.create_account_button);
        emailValidText = root.findViewById(R.id.email_valid_text);
        passwordMatchText = root.findViewById(R.id.password_match_text);
        passwordLengthText = root.findViewById(R.id.password_length_text);
        passwordDigitText = root.findViewById(R.id.password_digit_text);
        passwordUpperCaseText = root.findViewById(R.id.password_upper_case_text);
        passwordSymbolText = root.findViewById(R.id.password_symbol_text);
        passwordToggleImage = root.findViewById(R.id.password_toggle_image);
        emailEditText = root.findViewById(R.id.email_edit_text);
        passwordEditText = root.findViewById(R.id.password_edit_text);
        confirmPasswordEditText = root.findViewById(R.id.confirm_password_edit_text);
    }

    public static CreateAccountBinding bind(View root) {
        return new CreateAccountBinding(root);
    }

    /**
     * Call once per binding. Each call adds another set of text watchers, so a second call would
     * copy every edit into both view models' LiveData, and the click listeners would then point
     * only at the newer view model.
     */
    public void setViewModel(CreateAccountViewModel viewModel) {
        Bindings.twoWay(emailEditText, viewModel.email);
        Bindings.twoWay(passwordEditText, viewModel.password);
        Bindings.twoWay(confirmPasswordEditText, viewModel.confirmPassword);
        passwordToggleImage.setOnClickListener(v -> viewModel.togglePassword());
        createAccountButton.setOnClickListener(v -> viewModel.createAccount());
    }
}
