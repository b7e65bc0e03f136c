/*
 * Stand-in for FirebaseDynamicLinksImpl: getDynamicLink resolves the link the app was opened with,
 * unless the launch intent carries the link data itself; createShortDynamicLink shortens the long
 * link of a builder's parameters. Both are answered here; there is no analytics connector.
 */
package com.google.firebase.dynamiclinks.internal;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class FirebaseDynamicLinksImpl extends FirebaseDynamicLinks {
    public static final String EXTRA_DYNAMIC_LINK_DATA = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";
    private final Object analytics = null;

    @Override
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        TaskCompletionSource<PendingDynamicLinkData> task = new TaskCompletionSource<>();
        task.setResult(new GetDynamicLinkImpl(analytics, intent.getDataString()).resolve());
        Task<PendingDynamicLinkData> result = task.getTask();
        // a link already delivered with the launch intent is used directly
        byte[] linkData = intent.getByteArrayExtra(EXTRA_DYNAMIC_LINK_DATA);
        DynamicLinkData dynamicLinkData = linkData == null ? null : SafeParcelableSerializer.deserializeFromBytes(linkData, DynamicLinkData.CREATOR);
        if (dynamicLinkData != null) {
            result = Tasks.forResult(new PendingDynamicLinkData(dynamicLinkData));
        }
        return result;
    }

    public Task<ShortDynamicLink> createShortDynamicLink(Bundle builderParameters) {
        TaskCompletionSource<ShortDynamicLink> task = new TaskCompletionSource<>();
        try {
            task.setResult(new CreateShortDynamicLinkImpl(builderParameters).create());
        } catch (IllegalArgumentException e) {
            task.setException(e);
        }
        return task.getTask();
    }
}
