/*
 * Stand-in for Firebase's GetDynamicLinkImpl: resolves the link the app
 * was opened with. A dynamic link carries its deep link in the "link" query parameter; a launch
 * without one resolves to no link (null).
 */
package com.google.firebase.dynamiclinks.internal;

import android.net.Uri;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class GetDynamicLinkImpl {
    private final String dataString;

    public GetDynamicLinkImpl(Object analytics, String dataString) {
        this.dataString = dataString;
    }

    PendingDynamicLinkData resolve() {
        if (dataString == null) return null;
        String link = Uri.parse(dataString).getQueryParameter("link");
        return link == null ? null : new PendingDynamicLinkData(new DynamicLinkData(link));
    }
}
