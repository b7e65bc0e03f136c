/*
 * Stand-in for the SafetyNet attestation helper: on creation it attests
 * the emulated device and hands the listener a JWS (header.payload.signature, the payload Base64url
 * JSON with nonce, apkPackageName, ctsProfileMatch and basicIntegrity), or an error.
 */
package safetynet;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class SafetyNetAttestation {
    public interface Listener {
        void onSuccess(String jws);

        void onFailure(String error);
    }

    public SafetyNetAttestation(Activity activity, Listener listener) {
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        JSONObject payload = new JSONObject();
        try {
            payload.put("nonce", Base64.encodeToString(nonce, Base64.NO_WRAP));
            payload.put("timestampMs", System.currentTimeMillis());
            payload.put("apkPackageName", activity.getPackageName());
            payload.put("ctsProfileMatch", !String.valueOf(Build.TAGS).contains("test-keys"));
            payload.put("basicIntegrity", true);
        } catch (JSONException e) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(e.getMessage()));
            return;
        }
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String jws = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), flags) + "."
                + Base64.encodeToString(payload.toString().getBytes(), flags) + ".";
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(jws));
    }
}
