/*
 * Shares the URL of the ad held in the video fragment's adItem. It goes out as plain text through
 * the system chooser, once the ads request has filled that field.
 */
package app.survey.base.staking.ui.surveymain;

import android.content.Intent;
import android.view.View;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.VideoAdFragment;

/** Shares the ad's page. */
public class ShareClickListener implements View.OnClickListener {
    private final VideoAdFragment fragment;

    public ShareClickListener(VideoAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Before the ads answer arrives, or when it had no ads, adItem is null and a tap does
        // nothing.
        if (fragment.adItem == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, fragment.adItem.getUrl());
        // The chooser gets a null title, so the system's default heading shows.
        fragment.startActivity(Intent.createChooser(intent, null));
    }
}
