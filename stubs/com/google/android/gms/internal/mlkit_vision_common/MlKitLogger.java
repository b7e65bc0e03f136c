// Stand-in for ML Kit's per-library logger and its lookup by library name (forLibrary("vision-common")).
package com.google.android.gms.internal.mlkit_vision_common;

public final class MlKitLogger {
    final String name;

    private MlKitLogger(String name) {
        this.name = name;
    }

    public static MlKitLogger forLibrary(String name) {
        return new MlKitLogger(name);
    }
}
