/*
 * Completion listener for starting the SMS retriever. A failed start posts false to
 * smsRetrieverEnabled in the activity's view model; success changes nothing.
 */
package app.survey.core.auth;

import com.talrenix.survey.registration_and_login.EnterMobileActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The SMS retriever started; if it could not, auto-reading is turned off. */
public class SmsRetrieverSuccessListener implements OnCompleteListener<Void> {
    private final EnterMobileActivity activity;

    public SmsRetrieverSuccessListener(EnterMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // postValue lets this run on any thread, and the value is delivered on the main thread
        // later.
        if (!task.isSuccessful()) activity.viewModel.smsRetrieverEnabled.postValue(false);
    }
}
