package app.survey.core.ui.twofactor;

import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorAuthActivity;

/** Re-checks Verify's state as the password changes, as CodeInputWatcher does for the code. */
public class PasswordInputWatcher extends CodeInputWatcher {
    public PasswordInputWatcher(TwoFactorAuthActivity activity) {
        super(activity);
    }
}
