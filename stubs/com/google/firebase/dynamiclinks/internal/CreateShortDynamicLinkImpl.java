/*
 * Stand-in for Firebase's CreateShortDynamicLinkImpl: shortens the
 * long link of the builder's parameters to domainUriPrefix/<code>, the code taken from the link.
 * A prefix that is not an https URL is refused, as the service refuses an unknown domain.
 */
package com.google.firebase.dynamiclinks.internal;

import android.net.Uri;
import android.os.Bundle;

public class CreateShortDynamicLinkImpl {
    private final Bundle parameters;

    public CreateShortDynamicLinkImpl(Bundle parameters) {
        this.parameters = parameters;
    }

    ShortDynamicLinkImpl create() {
        String prefix = parameters.getString("domainUriPrefix");
        if (prefix == null || !prefix.startsWith("https://")) {
            throw new IllegalArgumentException("Invalid domain URI prefix: " + prefix);
        }
        Uri link = parameters.getBundle("parameters").getParcelable("link");
        String code = Integer.toHexString(link.toString().hashCode() & 0x7fffffff);
        return new ShortDynamicLinkImpl(Uri.parse(prefix + "/" + code));
    }
}
