package survey.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;

import java.util.UUID;

import biometric.BioMetricPrompt;
import callback.AuthCallback;

/**
 * Sign-up's biometric gate: while pending, register waits for the device credential, which
 * BioMetricPrompt confirms; a confirmed session gets a one-time token.
 */
public class BiometricHelper {
    public static boolean biometricPending;
    private static final BiometricHelper instance = new BiometricHelper();

    public static BiometricHelper getInstance() {
        return instance;
    }

    public boolean isAvailable(Context context) {
        return context.getSystemService(KeyguardManager.class).isDeviceSecure();
    }

    public void authenticate(Activity activity, AuthCallback callback) {
        if (BioMetricPrompt.isBiometricVerified(activity)) {
            callback.onSuccess(UUID.randomUUID().toString());
        } else {
            callback.onFailure("biometric not verified");
        }
    }
}
