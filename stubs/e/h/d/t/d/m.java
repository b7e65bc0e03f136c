/*
 * Stand-in for Firebase's GetDynamicLinkImpl (obfuscated as e.h.d.t.d.m): resolves the link the app
 * was opened with. A dynamic link carries its deep link in the "link" query parameter; a launch
 * without one resolves to no link (null).
 */
package e.h.d.t.d;

import android.net.Uri;

import e.h.d.t.b_2;

public class m {
    private final String dataString;

    public m(Object analytics, String dataString) {
        this.dataString = dataString;
    }

    b_2 resolve() {
        if (dataString == null) return null;
        String link = Uri.parse(dataString).getQueryParameter("link");
        return link == null ? null : new b_2(new a(link));
    }
}
