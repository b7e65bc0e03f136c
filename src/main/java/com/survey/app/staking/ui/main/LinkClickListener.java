/*
 * A click listener that passes the clicked view on to the activity's openLink.
 */
package com.survey.app.staking.ui.main;

import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.VideoAdActivity;

/** Opens the ad's link. */
public class LinkClickListener implements View.OnClickListener {
    private final VideoAdActivity activity;

    public LinkClickListener(VideoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLink(v);
    }
}
