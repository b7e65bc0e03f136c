package app.survey.core.auth;

import com.talrenix.survey.registration_and_login.EnterMobileActivity;

import e.h.a.f.n.d_2;
import e.h.a.f.n.i;

/** The SMS retriever started; if it could not, auto-reading is turned off. */
public class SmsRetrieverSuccessListener implements d_2<Void> {
    private final EnterMobileActivity activity;

    public SmsRetrieverSuccessListener(EnterMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i<Void> task) {
        if (!task.l()) activity.viewModel.smsRetrieverEnabled.postValue(false);
    }
}
