// Stand-in for ML Kit's obfuscated helper (e5.r7.a) that logs each InputImage built; writes to logcat.
package e5;

import android.os.SystemClock;
import android.util.Log;

public final class r7_2 {
    public static void a(p7_2 logger, int format, int type, long initTs, int height, int width, int size, int rotation) {
        Log.d(logger.name, "InputImage format=" + format + " type=" + type + " " + width + "x" + height
                + " size=" + size + " rotation=" + rotation + " ms=" + (SystemClock.elapsedRealtime() - initTs));
    }
}
