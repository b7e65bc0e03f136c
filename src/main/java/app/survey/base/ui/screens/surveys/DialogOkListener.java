/*
 * Dialog button handler that dismisses the dialog held in the survey page fragment's dialog field,
 * not the dialog passed to onClick.
 */
package app.survey.base.ui.screens.surveys;

import android.content.DialogInterface;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMainFragment;

/** Closes the page's update dialog. */
public class DialogOkListener implements DialogInterface.OnClickListener {
    private final SurveyMainFragment fragment;

    public DialogOkListener(SurveyMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment's field must hold the shown dialog when the button is tapped.
        fragment.dialog.dismiss();
    }
}
