/* Stand-in for ExoPlayer 2.10's ExtractorMediaSource (obfuscated as e.h.a.c.n0.r), a progressive source. */
package e.h.a.c.n0;

import android.net.Uri;

public class r extends t {
    public final Object dataSourceFactory;

    public r(Uri uri, Object dataSourceFactory, e.h.a.c.j0.e_2 extractorsFactory, e.h.a.c.r0.r loadErrorHandlingPolicy,
             String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag, Object unused) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
    }
}
