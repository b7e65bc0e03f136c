/* Stand-in for ExoPlayer 2.10's DefaultTrackSelector (obfuscated as e.h.a.c.p0.c_2). */
package e.h.a.c.p0;

public class c_2 {
}
