/*
 * TextWatcher base that forwards every finished edit to the passcode change screen, which then
 * recomputes its submit button. The concrete watchers only pass the activity in.
 */
package core.survey.app.passcode;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrenix.survey.settings_options.PasscodeChangeActivityNew;

/** After each edit of a passcode field the screen rechecks its submit button. */
abstract class PasscodeWatcher implements TextWatcher {
    private final PasscodeChangeActivityNew activity;

    PasscodeWatcher(PasscodeChangeActivityNew activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts, and the two earlier callbacks are left empty, so the check sees
     * the final text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitButtonState();
    }
}
