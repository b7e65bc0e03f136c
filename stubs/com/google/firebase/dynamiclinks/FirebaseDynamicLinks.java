/* Stand-in for FirebaseDynamicLinks: getInstance() and getDynamicLink(intent). */
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseDynamicLinks {
    /**
     * New instance per call, unlike Firebase's shared one.
     */
    public static FirebaseDynamicLinks getInstance() {
        return new com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinksImpl();
    }

    public abstract Task<PendingDynamicLinkData> getDynamicLink(Intent intent);
}
