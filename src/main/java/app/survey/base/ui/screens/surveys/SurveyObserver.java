/*
 * Observer on the shared surveyData that a pager page registers. It filters the full survey list
 * down to the page's own tab and publishes the result into that tab's LiveData in the view model.
 */
package app.survey.base.ui.screens.surveys;

import androidx.lifecycle.Observer;

import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.model.SurveyMainResponse;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMainFragment;

import java.util.ArrayList;
import java.util.List;

/** Puts the surveys of a page's tab (1 ongoing, 2 expired, 3 the others) into that tab's list. */
public class SurveyObserver implements Observer<SurveyMainResponse> {
    private final SurveyMainFragment fragment;

    public SurveyObserver(SurveyMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SurveyMainResponse response) {
        // The tab comes from the "object" argument that the pager adapter sets, 1 to 3.
        int tab = fragment.getArguments().getInt("object");
        List<Survey> list = new ArrayList<>();
        for (Survey survey : response.getSurvey()) {
            String status = survey.getSurveyStatus();
            // "ongoing" maps to 1 and "expired" to 2; any other value, e.g. "completed", maps to
            // 3.
            int surveyTab = status.equals("ongoing") ? 1 : status.equals("expired") ? 2 : 3;
            // The server's order is kept within each tab.
            if (surveyTab == tab) list.add(survey);
        }
        // A tab outside 1 to 3 matches no case, so nothing is published.
        switch (tab) {
            case 1:
                fragment.viewModel.ongoingSurveys.setValue(list);
                break;
            case 2:
                fragment.viewModel.expiredSurveys.setValue(list);
                break;
            case 3:
                fragment.viewModel.completedSurveys.setValue(list);
                break;
        }
    }
}
