/*
 * A Retrofit callback that hides the shared loading dialog on either outcome and, when the ad list
 * is non-empty, stores its first ad as the activity's selectedAd.
 */
package com.survey.app.staking.ui.main;

import com.talrenix.survey.wallet_staking_survey.model.VideoAdds.VideoAddsResponse;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.VideoAdActivity;

import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The first ad of the list becomes the one the link button opens. */
public class AdsResponseCallback implements Callback<VideoAddsResponse> {
    private final VideoAdActivity activity;

    public AdsResponseCallback(VideoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VideoAddsResponse> call, Response<VideoAddsResponse> response) {
        // Skips dismissing while the activity is finishing.
        if (!activity.isFinishing()) LoadingDialogHelper.getInstance().dismiss();
        // A null or empty list leaves selectedAd at its previous value.
        if (response.isSuccessful() && response.body().getAdd() != null && !response.body().getAdd().isEmpty()) {
            activity.selectedAd = response.body().getAdd().get(0);
        }
    }

    @Override
    public void onFailure(Call<VideoAddsResponse> call, Throwable t) {
        // A failed request only hides the dialog; selectedAd is unchanged.
        if (!activity.isFinishing()) LoadingDialogHelper.getInstance().dismiss();
    }
}
