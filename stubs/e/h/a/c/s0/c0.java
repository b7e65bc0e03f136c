/* Stand-in for ExoPlayer 2.10's Util (obfuscated as e.h.a.c.s0.c0): H = getUserAgent. */
package e.h.a.c.s0;

import android.content.Context;
import android.os.Build;

public class c0 {
    public static String H(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.10.4";
    }
}
