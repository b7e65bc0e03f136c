package app.survey.core.ui.twofactor;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorAuthActivity;

/** Re-checks Verify's state as the password changes (see CodeInputWatcher). */
public class PasswordInputWatcher implements TextWatcher {
    private final TwoFactorAuthActivity activity;

    public PasswordInputWatcher(TwoFactorAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CodeInputWatcher.update(activity);
    }
}
