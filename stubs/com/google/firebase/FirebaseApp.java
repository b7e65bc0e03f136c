/* Stand-in for FirebaseApp: getInstance() and its options. */
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();
    private final FirebaseOptions options = new FirebaseOptions();

    /**
     * Never throws, unlike Firebase when uninitialized.
     */
    public static FirebaseApp getInstance() {
        return instance;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
