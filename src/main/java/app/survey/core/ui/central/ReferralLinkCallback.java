/*
 * Reports the outcome of a referral-link request only when it goes wrong: a non-2xx reply shows
 * the server's error text in a long toast, and a network failure shows the generic error string. A
 * successful reply does nothing here.
 */
package app.survey.core.ui.central;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.ReferrelActivity;

import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A refused referral-link update is told to the user. */
public class ReferralLinkCallback implements Callback<JsonObject> {
    private final ReferrelActivity activity;

    public ReferralLinkCallback(ReferrelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful()) {
            Toast.makeText(activity, ApiClient.getErrorMessage(response), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
