/*
 * Click handler that asks the fragment's host activity to navigate to its gallery page.
 */
package app.survey.base.ui.screens.surveys;

import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMain2Fragment;

/** Opens the main screen's Gallery page. */
public class ProfileClickListener implements View.OnClickListener {
    private final SurveyMain2Fragment fragment;

    public ProfileClickListener(SurveyMain2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's activity field, which must be set by the time the tap arrives.
        fragment.activity.navigateToGallery();
    }
}
