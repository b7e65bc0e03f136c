package util;

import android.app.Activity;

import attestation.AttestationCallback;
import safetynet.SafetyNetAttestation;

/** Attests the device through the SafetyNet helper; the JWS or the error goes to the callback. */
public class SafetyNetHelper {
    public static boolean safetyCheckRequired;
    private static final SafetyNetHelper instance = new SafetyNetHelper();

    public static SafetyNetHelper getInstance() {
        return instance;
    }

    public void attest(Activity activity, AttestationCallback callback) {
        new SafetyNetAttestation(activity, callback);
    }
}
