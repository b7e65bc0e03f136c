package app.client.core;

import com.talrenix.survey.SplashActivity;

import safetynet.SafetyNetAttestation;

/** The device attestation's result goes to the backend: the JWS as nonce, or the error. */
public class AuthenticationCallback implements SafetyNetAttestation.Listener {
    private final SplashActivity activity;

    public AuthenticationCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jws) {
        SplashActivity.sendNonce(activity, jws);
    }

    @Override
    public void onFailure(String error) {
        activity.nonce = error;
        SplashActivity.sendNonce(activity, null);
    }
}
