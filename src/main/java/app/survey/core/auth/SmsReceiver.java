package app.survey.core.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** An SMS for the app has arrived: the user is asked to share it, answered with request code 200. */
public class SmsReceiver extends BroadcastReceiver {
    public Listener listener;

    public interface Listener {
        Activity getActivity();

        void extractOtp(String message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent consent = intent.getParcelableExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
        if (consent != null && listener != null) listener.getActivity().startActivityForResult(consent, 200);
    }
}
