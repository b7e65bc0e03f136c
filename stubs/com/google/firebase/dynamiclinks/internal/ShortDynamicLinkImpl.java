/* Stand-in for Firebase's ShortDynamicLinkImpl. */
package com.google.firebase.dynamiclinks.internal;

import android.net.Uri;

import com.google.firebase.dynamiclinks.ShortDynamicLink;

/**
 * Gives no preview link or warnings, unlike Firebase's.
 */
public class ShortDynamicLinkImpl implements ShortDynamicLink {
    private final Uri shortLink;

    public ShortDynamicLinkImpl(Uri shortLink) {
        this.shortLink = shortLink;
    }

    @Override
    public Uri getShortLink() {
        return shortLink;
    }
}
