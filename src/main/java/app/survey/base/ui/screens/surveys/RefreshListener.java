/*
 * Swipe-to-refresh handler that reruns the fragment's static survey reload.
 */
package app.survey.base.ui.screens.surveys;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMain2Fragment;

/** Pull to refresh loads the surveys again. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final SurveyMain2Fragment fragment;

    public RefreshListener(SurveyMain2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Nothing here stops the spinner; SurveyFetchCallback turns it off when its request ends.
        SurveyMain2Fragment.reloadSurveys(fragment);
    }
}
