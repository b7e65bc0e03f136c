/*
 * Handles the backend's device-check answer during start-up and picks one of three outcomes. A
 * non-200 code shows the backend's error text as a long toast and stops there. A 200 whose data is
 * flagged for maintenance passes that data to the splash screen's maintenance dialog. Any other
 * 200 moves on to fetching the remote config, and a transport failure shows a generic error toast.
 */
package app.client.core;

import android.widget.Toast;

import com.talrenix.survey.R;
import com.talrenix.survey.SplashActivity;

import model.AlertResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import survey.util.SurveyUtils;

/** Under maintenance the maintenance dialog shows; otherwise start-up goes on with the remote config. */
public class DeviceCheckCallback implements Callback<AlertResponse> {
    private final SplashActivity activity;

    public DeviceCheckCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AlertResponse> call, Response<AlertResponse> response) {
        // Only an exact 200 continues, so any other code, even another 2xx, ends in the error
        // toast.
        if (response.code() != 200) {
            Toast.makeText(activity, SurveyUtils.getErrorMessage(response), Toast.LENGTH_LONG).show();
        } else if (response.body().getData().isMaintenance()) {
            SplashActivity.showMaintenanceDialog(activity, response.body().getData());
        } else {
            SplashActivity.fetchRemoteConfig(activity);
        }
    }

    @Override
    public void onFailure(Call<AlertResponse> call, Throwable t) {
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
