/* Stand-in for ExoPlayer 2.10's HlsMediaSource (obfuscated as e.h.a.c.n0.f0.l_2). */
package e.h.a.c.n0.f0;

import android.net.Uri;

import e.h.a.c.n0.f0.r.i;
import e.h.a.c.n0.o;
import e.h.a.c.n0.t;

public class l_2 extends t {
    public final i playlistTracker;

    public l_2(Uri uri, d_2 dataSourceFactory, h_2 extractorFactory, o loaderFactory, e.h.a.c.r0.r loadErrorHandlingPolicy,
               i playlistTracker, boolean allowChunklessPreparation, Object tag, Object unused) {
        super(uri);
        this.playlistTracker = playlistTracker;
    }
}
