/*
 * When the maintenance dialog's exit is tapped, finishes the splash activity and every activity
 * beneath it in the task with the same affinity, so start-up does not go past maintenance.
 */
package app.client.core;

import android.view.View;

import com.talrenix.survey.SplashActivity;

/** The maintenance dialog's exit closes the app. */
public class MaintenanceExitListener implements View.OnClickListener {
    private final SplashActivity activity;

    public MaintenanceExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
