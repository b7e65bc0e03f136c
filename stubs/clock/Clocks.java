// Stand-in for Play services' Clock (DefaultClock.getInstance()) under the name Throttle imports.
package clock;

import android.os.SystemClock;

public class Clocks {
    private static final Clocks DEFAULT = new Clocks();

    public static Clocks getDefault() {
        return DEFAULT;
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
