/*
 * Starts the confirm-device-credential screen, or reports through the callback that no credential
 * is set. Authentication is a static flag for the whole process: markAuthenticated sets it and
 * isBiometricVerified reads it, and nothing in this class clears it.
 */
package biometric;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import callback.BioMetricCallback;

/**
 * Asks for the device credential (KeyguardManager) with request code 1; the host's activity result
 * reaches RRHelperModule, which marks the session authenticated.
 */
public class BioMetricPrompt {
    /**
     * Static, so every prompt instance and caller sees the same state.
     */
    private static boolean authenticated;
    private final Activity activity;
    private final BioMetricCallback callback;

    public BioMetricPrompt(Activity activity, BioMetricCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        Intent intent = activity.getSystemService(KeyguardManager.class).createConfirmDeviceCredentialIntent(null, null);
        // KeyguardManager returns null when the device has no secure lock screen.
        if (intent == null) {
            callback.onError("no device credential set");
            return;
        }
        // The host's activity-result handling must match request code 1.
        activity.startActivityForResult(intent, 1);
    }

    public static boolean isBiometricVerified(Context context) {
        // The context argument is not read; the result comes only from the static flag.
        return authenticated;
    }

    public static void markAuthenticated() {
        authenticated = true;
    }
}
