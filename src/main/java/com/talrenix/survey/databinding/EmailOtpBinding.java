/*
 * Binds the email OTP screen to EmailOtpViewModel. The code field feeds otpInput, Verify calls
 * verify and the resend text calls resend. emailText is exposed but not set here.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.ui.viewmodel.EmailOtpViewModel;

/** The binding of activity_email_otp (named EmailOtpBinding in the layout). */
public class EmailOtpBinding extends ViewDataBinding {
    public final TextView emailText, resendText;
    public final EditText otpField;
    public final Button verifyButton;
    /**
     * Guards setViewModel so it wires at most once. A later call, even with a different view
     * model, is ignored and the first one stays bound.
     */
    private boolean bound;

    private EmailOtpBinding(View root) {
        super(root);
        emailText = root.findViewById(R.id.email_text);
        resendText = root.findViewById(R.id.resend_text);
        otpField = root.findViewById(R.id.otp_field);
        verifyButton = root.findViewById(R.id.verify_button);
    }

    public static EmailOtpBinding bind(View root) {
        return new EmailOtpBinding(root);
    }

    public void setViewModel(EmailOtpViewModel viewModel) {
        if (bound) return;
        bound = true;
        Bindings.twoWay(otpField, viewModel.otpInput);
        verifyButton.setOnClickListener(v -> viewModel.verify());
        resendText.setOnClickListener(v -> viewModel.resend());
    }
}
