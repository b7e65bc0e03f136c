/*
 * On confirm, finds the SurveyStartFragment hosted in questions_host and reads the Survey from the
 * activity's "surveyData" extra. It dismisses the terms dialog and starts
 * TwoFactorVerificationActivity with the survey id from that fragment.
 */
package com.survey.app.staking.ui.main;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorVerificationActivity;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyStartFragment;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyTermsDialog;

/** With the terms accepted, the survey's two-factor check runs; its OK leads the start screen to the questions. */
public class TermsConfirmListener implements View.OnClickListener {
    private final SurveyTermsDialog dialog;

    public TermsConfirmListener(SurveyTermsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = dialog.requireActivity();
        // Takes the first child of the questions_host fragment's child manager; if that child is
        // not a SurveyStartFragment, the cast throws ClassCastException.
        SurveyStartFragment start = (SurveyStartFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.questions_host).getChildFragmentManager().getFragments().get(0);
        Survey survey = (Survey) activity.getIntent().getSerializableExtra("surveyData");
        Intent intent = new Intent(activity, TwoFactorVerificationActivity.class);
        // The activity reads the survey under "SURVEY_ID".
        intent.putExtra("SURVEY_ID", survey.getId());
        dialog.dismiss();
        // Starting from the fragment sends the result to the fragment's own onActivityResult,
        // matched by its requestCode.
        start.startActivityForResult(intent, start.requestCode);
    }
}
