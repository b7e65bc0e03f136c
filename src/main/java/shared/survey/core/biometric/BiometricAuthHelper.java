package shared.survey.core.biometric;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import prefs.AppPreferences;

/**
 * Asks for the device credential (lock screen) with request code 1; the activity's
 * onActivityResult takes the answer. A user who authenticated within the last minute may skip it.
 */
public class BiometricAuthHelper {
    private static final long SKIP_WINDOW_MS = 60_000;
    private final Activity activity;

    public interface Listener {
        void completeAuthentication();
    }

    public BiometricAuthHelper(Activity activity, Listener listener) {
        this.activity = activity;
    }

    public void authenticateUser() {
        Intent intent = activity.getSystemService(KeyguardManager.class).createConfirmDeviceCredentialIntent(null, null);
        if (intent == null) Toast.makeText(activity, "Authentication failed.", Toast.LENGTH_SHORT).show();
        else activity.startActivityForResult(intent, 1);
    }

    public static boolean canSkipAuthentication(Context context) {
        String last = AppPreferences.getInstance().getString("BIOMETRIC_TIMER");
        return !last.isEmpty() && System.currentTimeMillis() - Long.parseLong(last) < SKIP_WINDOW_MS;
    }
}
