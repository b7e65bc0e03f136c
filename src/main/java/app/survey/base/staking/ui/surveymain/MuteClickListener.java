/*
 * Each tap of the sound button toggles the ad player's volume between silent and full; the player
 * is reached through the observer's fragment.
 */
package app.survey.base.staking.ui.surveymain;

import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyObserver;

/** Turns the ad's sound on or off. */
public class MuteClickListener implements View.OnClickListener {
    private final SurveyObserver observer;

    public MuteClickListener(SurveyObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        // Only an exact 0 counts as muted, so any other volume, such as 0.5, goes to 0 rather than
        // 1.
        observer.fragment.player.setVolume(observer.fragment.player.getVolume() == 0f ? 1f : 0f);
    }
}
