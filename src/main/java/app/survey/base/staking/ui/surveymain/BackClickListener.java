/*
 * Sends a tap on the ad's back button to the hosting questions activity as a back press, so
 * leaving the ad follows that activity's own back handling.
 */
package app.survey.base.staking.ui.surveymain;

import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.VideoAdFragment;

/** Back leaves the ad. */
public class BackClickListener implements View.OnClickListener {
    private final VideoAdFragment fragment;

    public BackClickListener(VideoAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.questionsActivity.onBackPressed();
    }
}
