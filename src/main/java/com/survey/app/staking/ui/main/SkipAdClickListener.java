/*
 * A click listener that moves the video ad activity on to its questions through openQuestions.
 */
package com.survey.app.staking.ui.main;

import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.VideoAdActivity;

/** Skipping the ad goes on to the questions. */
public class SkipAdClickListener implements View.OnClickListener {
    private final VideoAdActivity activity;

    public SkipAdClickListener(VideoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openQuestions();
    }
}
