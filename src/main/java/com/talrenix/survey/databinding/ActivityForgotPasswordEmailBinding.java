/*
 * Looks up the email-reset screen's field, status text and button. setViewModel copies each email
 * edit into ForgotPasswordEmailViewModel.email and routes the button to submit.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.auth.viewmodel.ForgotPasswordEmailViewModel;

public class ActivityForgotPasswordEmailBinding extends ViewDataBinding {
    public final EditText emailInput;
    /**
     * setViewModel leaves this view untouched.
     */
    public final TextView emailStatusText;
    public final Button submitButton;

    private ActivityForgotPasswordEmailBinding(View root) {
        super(root);
        emailInput = root.findViewById(R.id.email_input);
        emailStatusText = root.findViewById(R.id.email_status_text);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public static ActivityForgotPasswordEmailBinding bind(View root) {
        return new ActivityForgotPasswordEmailBinding(root);
    }

    /**
     * At the time of a click, email holds the text on screen, or an empty string once the field is
     * cleared. Before any edit it keeps whatever value the view model started with.
     */
    public void setViewModel(ForgotPasswordEmailViewModel viewModel) {
        Bindings.twoWay(emailInput, viewModel.email);
        submitButton.setOnClickListener(v -> viewModel.submit());
    }
}
