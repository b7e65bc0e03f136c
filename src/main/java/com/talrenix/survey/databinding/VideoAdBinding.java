/*
 * Finds an ExoPlayer PlayerView, mute, back, info and share image buttons, and a continue button
 * for a video ad screen. The constructor looks each one up by id once, and playback and click
 * handling are left to the caller.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.talrenix.survey.R;

public class VideoAdBinding extends ViewDataBinding {
    public final PlayerView playerView;
    public final ImageButton muteButton, backButton, infoButton, shareButton;
    public final Button continueButton;

    private VideoAdBinding(View root) {
        super(root);
        playerView = root.findViewById(R.id.playerView);
        muteButton = root.findViewById(R.id.muteButton);
        continueButton = root.findViewById(R.id.continueButton);
        backButton = root.findViewById(R.id.backButton);
        infoButton = root.findViewById(R.id.infoButton);
        shareButton = root.findViewById(R.id.shareButton);
    }

    public static VideoAdBinding bind(View root) {
        return new VideoAdBinding(root);
    }
}
