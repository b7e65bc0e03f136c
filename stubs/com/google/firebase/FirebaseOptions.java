/* Stand-in for FirebaseOptions: the API key of this project's stand-in. */
package com.google.firebase;

public final class FirebaseOptions {
    public String getApiKey() {
        return "local-api-key";
    }
}
