package callback;

import androidx.annotation.NonNull;

/** Result of BiometricHelper.authenticate: a token, or the failure message. */
public interface AuthCallback {
    void onSuccess(@NonNull String token);

    void onFailure(@NonNull String message);
}
