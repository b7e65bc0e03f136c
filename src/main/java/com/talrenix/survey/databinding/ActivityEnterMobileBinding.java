/*
 * Holds the mobile-number screen's views and wires them to EnterMobileViewModel. Each edit in the
 * phone and OTP fields is copied into the view model's LiveData, and the country picker reports
 * its code. The two buttons call sendOtp and verifyOtp. Pass bind the inflated layout root, then
 * call setViewModel to connect everything.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.talrenix.survey.R;

import app.survey.core.auth.viewmodel.EnterMobileViewModel;

public class ActivityEnterMobileBinding extends ViewDataBinding {
    public final CountryCodePicker countryCodePicker;
    public final EditText phoneInput, otpInput;
    public final TextView countryCodeText, stateSelector, stateLabel;
    public final Button sendOtpButton, verifyOtpButton;
    public final View rootLayout;

    private ActivityEnterMobileBinding(View root) {
        super(root);
        countryCodePicker = root.findViewById(R.id.country_code_picker);
        phoneInput = root.findViewById(R.id.phone_input);
        otpInput = root.findViewById(R.id.otp_input);
        countryCodeText = root.findViewById(R.id.country_code_text);
        stateSelector = root.findViewById(R.id.state_selector);
        stateLabel = root.findViewById(R.id.state_label);
        sendOtpButton = root.findViewById(R.id.send_otp_button);
        verifyOtpButton = root.findViewById(R.id.verify_otp_button);
        rootLayout = root.findViewById(R.id.root_layout);
    }

    public static ActivityEnterMobileBinding bind(View root) {
        return new ActivityEnterMobileBinding(root);
    }

    public void setViewModel(EnterMobileViewModel viewModel) {
        Bindings.twoWay(phoneInput, viewModel.phoneNumber);
        Bindings.twoWay(otpInput, viewModel.otp);
        // Seeds countryCode with the picker's current selection, such as "+44", so the view model
        // has a code even if the user never changes country. Later changes reach it only through
        // onCountryChanged.
        viewModel.countryCode.setValue(countryCodePicker.getSelectedCountryCodeWithPlus());
        countryCodePicker.setOnCountryChangeListener(() -> viewModel.onCountryChanged(countryCodePicker.getSelectedCountryCodeWithPlus()));
        sendOtpButton.setOnClickListener(v -> viewModel.sendOtp());
        verifyOtpButton.setOnClickListener(v -> viewModel.verifyOtp());
    }
}
