/*
 * Stand-in for ExoPlayer 2.10's SimpleExoPlayer, the plain video player of this build: it keeps the
 * prepared source, volume, play/pause and position, and tells its listeners the state — ready once
 * prepared, idle once stopped. No media is decoded.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<Player.EventListener> listeners = new ArrayList<>();
    public MediaSource source;
    public float volume = 1f;
    public boolean playWhenReady;
    public int state = STATE_IDLE;
    private long position;
    private int window;
    private boolean released;

    private void verifyApplicationThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    public void addListener(Player.EventListener listener) {
        verifyApplicationThread();
        listeners.add(listener);
    }

    /**
     * Goes straight to STATE_READY and ignores resetState, while ExoPlayer passes through
     * buffering as it loads.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) position = 0;
        setState(STATE_READY);
    }

    public void setVolume(float value) {
        volume = value;
    }

    public float getVolume() {
        return volume;
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (state != STATE_IDLE) setState(state);
    }

    /**
     * Only stores the values, with no notification and no bound check, unlike ExoPlayer.
     */
    public void seekTo(int windowIndex, long positionMs) {
        window = windowIndex;
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    public int getCurrentWindowIndex() {
        return window;
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    private void setState(int newState) {
        state = newState;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) return;
            for (Player.EventListener listener : new ArrayList<>(listeners)) listener.onPlayerStateChanged(playWhenReady, newState);
        });
    }
}
