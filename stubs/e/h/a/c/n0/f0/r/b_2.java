/* Stand-in for ExoPlayer 2.10's DefaultHlsPlaylistParserFactory (obfuscated as e.h.a.c.n0.f0.r.b_2). */
package e.h.a.c.n0.f0.r;

public class b_2 {
}
