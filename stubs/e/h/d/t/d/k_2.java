/*
 * Stand-in for Firebase's CreateShortDynamicLinkImpl (obfuscated as e.h.d.t.d.k_2): shortens the
 * long link of the builder's parameters to domainUriPrefix/<code>, the code taken from the link.
 * A prefix that is not an https URL is refused, as the service refuses an unknown domain.
 */
package e.h.d.t.d;

import android.net.Uri;
import android.os.Bundle;

public class k_2 {
    private final Bundle parameters;

    public k_2(Bundle parameters) {
        this.parameters = parameters;
    }

    p create() {
        String prefix = parameters.getString("domainUriPrefix");
        if (prefix == null || !prefix.startsWith("https://")) {
            throw new IllegalArgumentException("Invalid domain URI prefix: " + prefix);
        }
        Uri link = parameters.getBundle("parameters").getParcelable("link");
        String code = Integer.toHexString(link.toString().hashCode() & 0x7fffffff);
        return new p(Uri.parse(prefix + "/" + code));
    }
}
