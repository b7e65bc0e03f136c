/* Stand-in for Firebase's ShortDynamicLink: the short link made. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
