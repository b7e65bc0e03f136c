/*
 * Concrete PasscodeWatcher with no behavior of its own; each edit makes the activity recheck its
 * submit button.
 */
package core.survey.app.passcode;

import com.talrenix.survey.settings_options.PasscodeChangeActivityNew;

public class ConfirmPasscodeWatcher extends PasscodeWatcher {
    public ConfirmPasscodeWatcher(PasscodeChangeActivityNew activity) {
        super(activity);
    }
}
