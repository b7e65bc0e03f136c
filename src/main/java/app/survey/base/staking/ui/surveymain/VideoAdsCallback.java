/*
 * Retrofit callback for the video ads request. It closes the shared loading dialog on every
 * outcome. On a successful answer with at least one ad, it stores the first ad in the fragment's
 * adItem, where the share listener reads it.
 */
package app.survey.base.staking.ui.surveymain;

import com.talrenix.survey.wallet_staking_survey.model.VideoAdds.VideoAddsResponse;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.VideoAdFragment;

import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The first ad of the list is the one the info and share buttons use. */
public class VideoAdsCallback implements Callback<VideoAddsResponse> {
    private final VideoAdFragment fragment;

    public VideoAdsCallback(VideoAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<VideoAddsResponse> call, Response<VideoAddsResponse> response) {
        LoadingDialogHelper.getInstance().dismiss();
        // An empty or missing list leaves adItem as it was, so an earlier ad stays in use.
        if (response.isSuccessful() && response.body().getAdd() != null && !response.body().getAdd().isEmpty()) {
            fragment.adItem = response.body().getAdd().get(0);
        }
    }

    @Override
    public void onFailure(Call<VideoAddsResponse> call, Throwable t) {
        // A network failure only closes the dialog and does not touch adItem.
        LoadingDialogHelper.getInstance().dismiss();
    }
}
