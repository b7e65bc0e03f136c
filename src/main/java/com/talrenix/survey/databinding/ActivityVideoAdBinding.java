/*
 * Looks up the video ad screen's skip, link and continue buttons, the player container and the
 * ExoPlayer PlayerView. The caller attaches a player to playerView and handles every button.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.talrenix.survey.R;

public class ActivityVideoAdBinding extends ViewDataBinding {
    public final Button skipButton;
    public final Button linkButton;
    public final Button continueButton;
    public final View playerContainer;
    public final PlayerView playerView;

    private ActivityVideoAdBinding(View root) {
        super(root);
        skipButton = root.findViewById(R.id.skipButton);
        linkButton = root.findViewById(R.id.linkButton);
        continueButton = root.findViewById(R.id.continueButton);
        playerContainer = root.findViewById(R.id.playerContainer);
        playerView = root.findViewById(R.id.playerView);
    }

    public static ActivityVideoAdBinding bind(View root) {
        return new ActivityVideoAdBinding(root);
    }
}
