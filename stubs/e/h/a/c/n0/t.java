/* Stand-in for ExoPlayer 2.10's MediaSource (obfuscated as e.h.a.c.n0.t): the media's URI. */
package e.h.a.c.n0;

import android.net.Uri;

public abstract class t {
    public final Uri uri;

    protected t(Uri uri) {
        this.uri = uri;
    }
}
