// Stand-in for ML Kit's helper that logs each InputImage built; writes to logcat.
package com.google.android.gms.internal.mlkit_vision_common;

import android.os.SystemClock;
import android.util.Log;

public final class InputImageLogging {
    public static void logInputImage(MlKitLogger logger, int format, int type, long initTs, int height, int width, int size, int rotation) {
        Log.d(logger.name, "InputImage format=" + format + " type=" + type + " " + width + "x" + height
                + " size=" + size + " rotation=" + rotation + " ms=" + (SystemClock.elapsedRealtime() - initTs));
    }
}
