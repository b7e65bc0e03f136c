/*
 * Finishes a survey load. It is built with the surveys answer already in hand and runs when the
 * notifications request returns. On either outcome it closes the loading dialog and the swipe
 * spinner, then publishes the surveys into the shared view model's surveyData, which the pages'
 * observers split into tabs. A successful notifications answer also updates the activity's unread
 * count before the surveys are published.
 */
package app.survey.base.ui.screens.surveys;

import com.talrenix.survey.wallet_staking_survey.model.SurveyMainResponse;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificationResponse;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMain2Fragment;

import app.main.core.home.screens.notifications.NotificationSender;
import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** With the notifications in, the surveys go to the pages and the unread count to the drawer. */
public class SurveyFetchCallback implements Callback<NotificationResponse> {
    private final SurveyMain2Fragment fragment;
    /**
     * The earlier surveys response, kept so that both outcomes of the notifications call can
     * publish it.
     */
    private final Response<SurveyMainResponse> surveys;

    public SurveyFetchCallback(SurveyMain2Fragment fragment, Response<SurveyMainResponse> surveys) {
        this.fragment = fragment;
        this.surveys = surveys;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        done();
        if (response.isSuccessful()) {
            fragment.activity.updateNotificationCount(new NotificationSender(fragment.activity, fragment.activity)
                    .countNotifications(response.body().getData()));
        }
        // The surveys are published even when the notifications answer was unsuccessful, so the
        // lists refresh while the count keeps its old value.
        fragment.viewModel.surveyData.setValue(surveys.body());
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
        done();
        fragment.viewModel.surveyData.setValue(surveys.body());
    }

    private void done() {
        // The shared dialog is dismissed only while the activity is not finishing.
        if (!fragment.activity.isFinishing()) LoadingDialogHelper.getInstance().dismiss();
        // When binding is null the spinner is left alone.
        if (fragment.binding != null) fragment.binding.swipeContainer.setRefreshing(false);
    }
}
