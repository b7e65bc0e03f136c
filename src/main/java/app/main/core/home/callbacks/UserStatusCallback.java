/*
 * Checks the answer to a user-status request on the main screen and ignores any successful
 * response. A non-2xx answer shows the backend's error text with the exit label. A failed call
 * shows a generic error with the retry label. Both go through the main screen's static
 * showMessage.
 */
package app.main.core.home.callbacks;

import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A refused user status ends the app through the main screen's message dialog. */
public class UserStatusCallback implements Callback<JsonObject> {
    private final MainAppActivity activity;

    public UserStatusCallback(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // isSuccessful accepts the whole 200 to 299 range, unlike the exact-200 checks used at
        // start-up.
        if (!response.isSuccessful()) {
            MainAppActivity.showMessage(activity, ApiClient.getErrorMessage(response), activity.getString(R.string.exit));
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        MainAppActivity.showMessage(activity, activity.getString(R.string.something_went_wrong), activity.getString(R.string.retry));
    }
}
