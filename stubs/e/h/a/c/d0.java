/*
 * Stand-in for ExoPlayer 2.10's SimpleExoPlayer (obfuscated as e.h.a.c.d0), the plain video player
 * of this build: it keeps the prepared source, volume, play/pause and position, and tells its
 * listeners (c_4.h) the state — ready once prepared, idle once stopped. No media is decoded.
 */
package e.h.a.c;

import android.os.Handler;
import android.os.Looper;

import e.h.a.c.n0.t;

import java.util.ArrayList;
import java.util.List;

public class d0 {
    public static final int IDLE = 1, READY = 3;
    /** The player's internals: h = its listeners. */
    public final Internals c_4 = new Internals();
    public t source;
    public float volume = 1f;
    public boolean playWhenReady;
    public int state = IDLE;
    private long position;
    private int window;
    private boolean released;

    public static class Internals {
        public final List<y.a> h = new ArrayList<>();
    }

    /** verifyApplicationThread */
    public void Q() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    /** prepare(source, resetPosition, resetState) */
    public void F(t mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) position = 0;
        setState(READY);
    }

    /** setVolume */
    public void O(float value) {
        volume = value;
    }

    /** setPlayWhenReady */
    public void e(boolean play) {
        playWhenReady = play;
        if (state != IDLE) setState(state);
    }

    /** seekTo(window, position) */
    public void j(int windowIndex, long positionMs) {
        window = windowIndex;
        position = positionMs;
    }

    /** getCurrentPosition */
    public long D() {
        return position;
    }

    /** getCurrentWindowIndex */
    public int A() {
        return window;
    }

    /** stop */
    public void k() {
        setState(IDLE);
    }

    /** release */
    public void G() {
        released = true;
        c_4.h.clear();
    }

    private void setState(int newState) {
        state = newState;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) return;
            for (y.a listener : new ArrayList<>(c_4.h)) listener.e(playWhenReady, newState);
        });
    }
}
