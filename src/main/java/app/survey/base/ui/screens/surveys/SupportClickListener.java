/*
 * Click handler that shows a new support dialog through the fragment's parent fragment manager.
 */
package app.survey.base.ui.screens.surveys;

import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMain2Fragment;

import app.main.core.dialogs.SupportDialog;

/** Shows the support dialog. */
public class SupportClickListener implements View.OnClickListener {
    private final SurveyMain2Fragment fragment;

    public SupportClickListener(SurveyMain2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Using the parent manager makes the dialog belong to the fragment's host rather than to
        // the fragment itself; the tag is empty.
        new SupportDialog().show(fragment.getParentFragmentManager(), "");
    }
}
