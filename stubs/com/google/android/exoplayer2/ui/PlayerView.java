/* Stand-in for ExoPlayer 2.10's PlayerView: shows the player it is given; g = its video surface view. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import e.h.a.c.d0;

public class PlayerView extends FrameLayout {
    public final View g;
    private d0 player;
    private int showBuffering;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = new View(context);
        addView(g);
    }

    public void setPlayer(d0 player) {
        this.player = player;
    }

    public d0 getPlayer() {
        return player;
    }

    public void setShowBuffering(int mode) {
        showBuffering = mode;
    }
}
