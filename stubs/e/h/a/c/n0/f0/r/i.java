/* Stand-in for ExoPlayer 2.10's HlsPlaylistTracker (obfuscated as e.h.a.c.n0.f0.r.i); a = its Factory. */
package e.h.a.c.n0.f0.r;

import e.h.a.c.n0.f0.d_2;

public class i {
    public interface a {
        i a(d_2 dataSourceFactory, e.h.a.c.r0.r loadErrorHandlingPolicy, b_2 playlistParserFactory);
    }
}
