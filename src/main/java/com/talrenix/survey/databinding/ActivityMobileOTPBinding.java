/*
 * Binds the mobile OTP screen to MobileOtpViewModel. The code field feeds otpCode on each edit,
 * Verify calls verify and the resend text calls resend. The phone number, timer and change-number
 * texts are looked up only, with no listener or value set here.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import core.survey.app.auth.otp.MobileOtpViewModel;

public class ActivityMobileOTPBinding extends ViewDataBinding {
    public final TextView phoneNumberText, timerText, changeNumberText, resendText;
    public final EditText otpInput;
    public final Button verifyButton;

    private ActivityMobileOTPBinding(View root) {
        super(root);
        phoneNumberText = root.findViewById(R.id.phone_number_text);
        timerText = root.findViewById(R.id.timer_text);
        changeNumberText = root.findViewById(R.id.change_number_text);
        resendText = root.findViewById(R.id.resend_text);
        otpInput = root.findViewById(R.id.otp_input);
        verifyButton = root.findViewById(R.id.verify_button);
    }

    public static ActivityMobileOTPBinding bind(View root) {
        return new ActivityMobileOTPBinding(root);
    }

    public void setViewModel(MobileOtpViewModel viewModel) {
        Bindings.twoWay(otpInput, viewModel.otpCode);
        verifyButton.setOnClickListener(v -> viewModel.verify());
        // A TextView serves as the resend control. Setting a click listener makes it clickable
        // even if the layout did not.
        resendText.setOnClickListener(v -> viewModel.resend());
    }
}
