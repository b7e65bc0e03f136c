/*
 * Stores the code in the activity's otpCode once the OTP view reports it complete; nothing is sent
 * until the activity uses that field.
 */
package app.survey.core.ui.twofactor;

import com.mukesh.OnOtpCompletionListener;
import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorVerificationActivity;

/** Keeps the completed code for verifyTwoFactorAuth. */
public class OtpEnteredListener implements OnOtpCompletionListener {
    private final TwoFactorVerificationActivity activity;

    public OtpEnteredListener(TwoFactorVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtpCompleted(String otp) {
        activity.otpCode = otp;
    }
}
