/* Stand-in for Firebase's ShortDynamicLinkImpl (obfuscated as e.h.d.t.d.p): e = the short link. */
package e.h.d.t.d;

import android.net.Uri;

import e.h.d.t.c_2;

public class p implements c_2 {
    public final Uri e;

    public p(Uri e) {
        this.e = e;
    }
}
