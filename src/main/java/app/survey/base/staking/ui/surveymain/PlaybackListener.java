/*
 * Watches the ad player's state through the survey observer. When playback is ready, it clears the
 * loading flag, shows the sound button and schedules continue to be enabled after 5000 ms. When
 * playback ends, it enables continue at once.
 */
package app.survey.base.staking.ui.surveymain;

import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyObserver;

import com.google.android.exoplayer2.Player;

/** Once the ad is ready the sound button shows and continue opens after 5 s; at its end at once. */
public class PlaybackListener implements Player.EventListener {
    private final SurveyObserver observer;

    public PlaybackListener(SurveyObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // With a null binding the handler stops, so no view is touched.
        if (observer.fragment.binding == null) return;
        if (playbackState == Player.STATE_READY) {
            observer.viewModel.loading.setValue(false);
            observer.fragment.binding.muteButton.setVisibility(View.VISIBLE);
            // STATE_READY can come again, for example after buffering, and each time it queues
            // another delayed enable. The binding is read again when the delay runs.
            observer.fragment.binding.continueButton.postDelayed(() -> observer.fragment.binding.continueButton.setEnabled(true), 5000);
        } else if (playbackState == Player.STATE_ENDED) {
            observer.fragment.binding.continueButton.setEnabled(true);
        }
    }
}
