/* Stand-in for ExoPlayer 2.10's Player: its playback states and EventListener (onPlayerStateChanged). */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1, STATE_READY = 3, STATE_ENDED = 4;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
