/*
 * Reads the pending dynamic link and, when its URL carries an invitedby query parameter, stores
 * that value in the app preferences.
 */
package app.client.core;

import android.net.Uri;

import com.talrenix.survey.SplashActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import prefs.AppPreferences;

/** An invite link's "invitedby" is kept as INVITED_BY. */
public class DynamicLinkListener implements OnSuccessListener<PendingDynamicLinkData> {
    private final SplashActivity activity;

    public DynamicLinkListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingLink) {
        // The link data or its URL may be null, and each step then falls through to a null
        // inviter, so nothing is written and any stored value stays.
        Uri link = pendingLink == null ? null : pendingLink.getLink();
        String invitedBy = link == null ? null : link.getQueryParameter("invitedby");
        if (invitedBy != null) {
            AppPreferences.getInstance().putString("INVITED_BY", invitedBy);
        }
    }
}
