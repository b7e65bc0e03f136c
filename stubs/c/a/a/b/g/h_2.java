/*
 * Stand-in for statics that the obfuscation merged as c.a.a.b.g.h_2: p = Glide's
 * Preconditions.checkNotNull(arg, message), j0 = ExoPlayerFactory.newSimpleInstance,
 * u = ExoPlayer's Assertions.checkState.
 */
package c.a.a.b.g;

import android.content.Context;

public class h_2 {
    public static <T> T p(T arg, String message) {
        if (arg == null) throw new NullPointerException(message);
        return arg;
    }

    public static e.h.a.c.d0 j0(Context context, e.h.a.c.p0.c_2 trackSelector, e.h.a.c.g_2 loadControl) {
        return new e.h.a.c.d0();
    }

    public static void u(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
