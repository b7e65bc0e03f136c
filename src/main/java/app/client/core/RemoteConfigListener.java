package app.client.core;

import android.util.Log;

import com.talrenix.survey.SplashActivity;

import com.google.android.gms.tasks.OnFailureListener;

/** A failed fetch leaves the in-app defaults active; start-up goes on with them. */
public class RemoteConfigListener implements OnFailureListener {
    public RemoteConfigListener(SplashActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("myLog", "remote config fetch failed: " + e.getMessage());
    }
}
