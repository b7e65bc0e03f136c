/*
 * Attached to the code field, it recomputes Verify's enabled state after every edit from the
 * lengths of both fields. For example, a code of 5 characters or an empty password keeps the
 * button disabled. The other two callbacks are left empty.
 */
package app.survey.core.ui.twofactor;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorAuthActivity;

/** Verify is enabled once the code has its 6 digits and a password is typed. */
public class CodeInputWatcher implements TextWatcher {
    private final TwoFactorAuthActivity activity;

    public CodeInputWatcher(TwoFactorAuthActivity activity) {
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
        activity.binding.verifyButton.setEnabled(activity.binding.codeInput.length() == 6
                && activity.binding.passwordInput.length() > 0);
    }
}
