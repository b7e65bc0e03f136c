package app.client.core;

import android.net.Uri;

import com.talrenix.survey.SplashActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import e.h.d.t.b_2;
import prefs.AppPreferences;

/** An invite link's "invitedby" is kept as INVITED_BY. */
public class DynamicLinkListener implements OnSuccessListener<b_2> {
    private final SplashActivity activity;

    public DynamicLinkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(b_2 pendingLink) {
        Uri link = pendingLink == null ? null : pendingLink.getLink();
        String invitedBy = link == null ? null : link.getQueryParameter("invitedby");
        if (invitedBy != null) {
            AppPreferences.getInstance().putString("INVITED_BY", invitedBy);
        }
    }
}
