package app.survey.core.login;

import com.talrenix.survey.registration_and_login.LoginActivity;

import app.survey.core.util.LoadingDialogHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import e.h.d.p.e_2;

/** The new sign-in account is made: the referral goes out, then login goes on. */
public class AuthCompleteListener implements OnCompleteListener<e_2> {
    private final LoginActivity activity;
    private final String userId;

    public AuthCompleteListener(LoginActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onComplete(Task<e_2> task) {
        if (task.isSuccessful()) {
            activity.sendReferralIfInvited(userId, true);
        } else {
            LoadingDialogHelper.getInstance().dismiss();
            activity.viewModel.errorMessage.setValue(task.getException().getMessage());
        }
    }
}
