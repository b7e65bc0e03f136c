/*
 * Receives the backend's verdict on the submitted attestation nonce. Only a 200 whose body marks
 * the device as not secure shows an alert with the backend's description and an Exit button. A
 * secure device or an error code changes nothing, and a failed call is only logged.
 */
package app.client.core;

import android.util.Log;

import com.talrenix.survey.SplashActivity;

import model.AlertResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A device the backend does not trust after its attestation gets an exit-only warning. */
public class NonceCallback implements Callback<AlertResponse> {
    private final SplashActivity activity;

    public NonceCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AlertResponse> call, Response<AlertResponse> response) {
        if (response.code() == 200 && !response.body().isSecure()) {
            SplashActivity.displayAlert(activity, response.body().getDescription(), "Warning!", "Exit");
        }
    }

    @Override
    public void onFailure(Call<AlertResponse> call, Throwable t) {
        Log.d("myLog", "submitNonce failed: " + t.getMessage());
    }
}
