/*
 * Retrofit callback that only reports errors on the survey main screen, as two-second snackbars. A
 * successful answer's body is ignored.
 */
package app.survey.base.ui.screens.surveys;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMain2Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A refused user-details request is told on the survey screen. */
public class SurveyCallback implements Callback<JsonObject> {
    private final SurveyMain2Fragment fragment;

    public SurveyCallback(SurveyMain2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // getView() is null once the fragment has no view, and the error is then not shown.
        if (!response.isSuccessful() && fragment.getView() != null) {
            // The text comes from the fragment's static getErrorMessage, which is given the failed
            // response.
            Snackbar.make(fragment.getView(), SurveyMain2Fragment.getErrorMessage(response), 2000).show();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (fragment.getView() != null) {
            // A network failure carries no server text, so the generic error string is used.
            Snackbar.make(fragment.getView(), R.string.something_went_wrong, 2000).show();
        }
    }
}
