/* Stand-in for ExoPlayer 2.10's DefaultDataSourceFactory (obfuscated as e.h.a.c.r0.o). */
package e.h.a.c.r0;

import android.content.Context;

public class o {
    public final String userAgent;

    public o(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
