/* Stand-in for Firebase's PendingDynamicLinkData (obfuscated as e.h.d.t.b_2): the deep link of a dynamic link. */
package e.h.d.t;

import android.net.Uri;

public class b_2 {
    private final e.h.d.t.d.a data;

    public b_2(e.h.d.t.d.a data) {
        this.data = data;
    }

    public Uri getLink() {
        return data.deepLink == null ? null : Uri.parse(data.deepLink);
    }
}
