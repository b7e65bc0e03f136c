/* Stand-in for ExoPlayer 2.10's Player (obfuscated as e.h.a.c.y); a = EventListener, e = onPlayerStateChanged (3 ready, 4 ended). */
package e.h.a.c;

public interface y {
    interface a {
        void e(boolean playWhenReady, int playbackState);
    }
}
