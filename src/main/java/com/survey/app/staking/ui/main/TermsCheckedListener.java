/*
 * A checkbox listener that ties the confirm button's enabled state to whether the terms box is
 * checked.
 */
package com.survey.app.staking.ui.main;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyTermsDialog;

/** Confirming is possible only with the terms accepted. */
public class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final SurveyTermsDialog dialog;
    private final AppCompatButton confirmButton;

    public TermsCheckedListener(SurveyTermsDialog dialog, AppCompatButton confirmButton) {
        this.dialog = dialog;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking enables the button and unchecking disables it again, with no other condition.
        confirmButton.setEnabled(isChecked);
    }
}
