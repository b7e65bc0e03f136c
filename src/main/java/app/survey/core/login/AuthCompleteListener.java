/*
 * Handles the result of the sign-in task for userId. On success the referral step runs with true
 * as its second argument, and the flow carries on from there. On failure the loading dialog closes
 * and the task's exception message goes to the login screen's errorMessage.
 */
package app.survey.core.login;

import com.talrenix.survey.registration_and_login.LoginActivity;

import app.survey.core.util.LoadingDialogHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/** The new sign-in account is made: the referral goes out, then login goes on. */
public class AuthCompleteListener implements OnCompleteListener<AuthResult> {
    private final LoginActivity activity;
    private final String userId;

    public AuthCompleteListener(LoginActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            activity.sendReferralIfInvited(userId, true);
        } else {
            LoadingDialogHelper.getInstance().dismiss();
            activity.viewModel.errorMessage.setValue(task.getException().getMessage());
        }
    }
}
