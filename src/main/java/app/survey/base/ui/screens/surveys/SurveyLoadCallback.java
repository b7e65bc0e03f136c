/*
 * Retrofit callback for the announcement request. On success it parses the data member into
 * AnnouncementData, stores the result on the page fragment and has the fragment bind it; failures
 * are ignored.
 */
package app.survey.base.ui.screens.surveys;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrenix.survey.wallet_staking_survey.model.Announcement.AnnouncementData;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMainFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The announcement, when there is one, shows on the ongoing page. */
public class SurveyLoadCallback implements Callback<JsonObject> {
    private final SurveyMainFragment fragment;

    public SurveyLoadCallback(SurveyMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Skipped when the fragment has no view, since binding needs its views.
        if (response.isSuccessful() && fragment.getView() != null) {
            // When the data member is absent, fromJson receives null and the announcement becomes
            // null.
            fragment.announcement = new Gson().fromJson(response.body().get("data"), AnnouncementData.class);
            SurveyMainFragment.bindAnnouncement(fragment);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
