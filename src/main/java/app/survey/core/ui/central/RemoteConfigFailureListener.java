/*
 * Any fetch failure calls the activity's static reloadReferralLink with that activity; the
 * exception itself is not inspected.
 */
package app.survey.core.ui.central;

import com.talrenix.survey.wallet_staking_survey.central.ReferrelActivity;

import com.google.android.gms.tasks.OnFailureListener;

/** A failed remote config fetch is tried again. */
public class RemoteConfigFailureListener implements OnFailureListener {
    private final ReferrelActivity activity;

    public RemoteConfigFailureListener(ReferrelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        ReferrelActivity.reloadReferralLink(activity);
    }
}
