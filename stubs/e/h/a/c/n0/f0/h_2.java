/* Stand-in for ExoPlayer 2.10's HlsExtractorFactory (obfuscated as e.h.a.c.n0.f0.h_2); a = DEFAULT. */
package e.h.a.c.n0.f0;

public class h_2 {
    public static final h_2 a = new h_2();
}
