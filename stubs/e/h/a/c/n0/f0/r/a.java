/* Stand-in for ExoPlayer 2.10's DefaultHlsPlaylistTracker.FACTORY lambda (obfuscated as e.h.a.c.n0.f0.r.a). */
package e.h.a.c.n0.f0.r;

import e.h.a.c.n0.f0.d_2;

public class a implements i.a {
    @Override
    public i a(d_2 dataSourceFactory, e.h.a.c.r0.r loadErrorHandlingPolicy, b_2 playlistParserFactory) {
        return new i();
    }
}
