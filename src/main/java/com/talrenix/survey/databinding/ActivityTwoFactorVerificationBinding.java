/*
 * Exposes the two-factor verification screen's root layout and its OtpView from the com.mukesh
 * library. Entering and checking the code is left to the caller.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import com.mukesh.OtpView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class ActivityTwoFactorVerificationBinding extends ViewDataBinding {
    public final View rootLayout;
    public final OtpView otpView;

    private ActivityTwoFactorVerificationBinding(View root) {
        super(root);
        rootLayout = root.findViewById(R.id.rootLayout);
        otpView = root.findViewById(R.id.otpView);
    }

    public static ActivityTwoFactorVerificationBinding bind(View root) {
        return new ActivityTwoFactorVerificationBinding(root);
    }
}
