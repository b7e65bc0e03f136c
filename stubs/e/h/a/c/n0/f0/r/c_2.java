/* Stand-in for ExoPlayer 2.10's DefaultHlsPlaylistTracker (obfuscated as e.h.a.c.n0.f0.r.c_2); t = FACTORY. */
package e.h.a.c.n0.f0.r;

public class c_2 {
    public static final i.a t = new a();
}
