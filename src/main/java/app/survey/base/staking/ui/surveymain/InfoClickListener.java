/*
 * Opens the current ad's URL through DeviceInfo when the info button is tapped; with no ad loaded,
 * the tap does nothing.
 */
package app.survey.base.staking.ui.surveymain;

import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.VideoAdFragment;

import app.survey.core.util.DeviceInfo;

/** Opens the ad's page. */
public class InfoClickListener implements View.OnClickListener {
    private final VideoAdFragment fragment;

    public InfoClickListener(VideoAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The ad is read at tap time, so the URL is that of whichever ad the fragment holds then.
        if (fragment.adItem != null) DeviceInfo.openUrl(fragment.getContext(), fragment.adItem.getUrl());
    }
}
