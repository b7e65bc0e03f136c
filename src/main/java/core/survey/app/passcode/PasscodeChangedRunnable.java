package core.survey.app.passcode;

import com.talrenix.survey.settings_options.PasscodeChangeActivityNew;

/** The passcode is changed and the message shown: the screen closes. */
public class PasscodeChangedRunnable implements Runnable {
    private final PasscodeChangeActivityNew activity;

    public PasscodeChangedRunnable(PasscodeChangeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
