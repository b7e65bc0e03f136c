/* Stand-in for ExoPlayer 2.10's PlayerView: shows the player it is given over its video surface view. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    public static final int SHOW_BUFFERING_WHEN_PLAYING = 1;

    private final View videoSurfaceView;
    private Player player;
    private int showBuffering;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoSurfaceView = new View(context);
        addView(videoSurfaceView);
    }

    /**
     * Only stores the player, with no main-thread check and no binding to the surface as ExoPlayer
     * does.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setShowBuffering(int mode) {
        showBuffering = mode;
    }

    public View getVideoSurfaceView() {
        return videoSurfaceView;
    }
}
