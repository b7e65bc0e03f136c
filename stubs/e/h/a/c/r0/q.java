/* Stand-in for ExoPlayer 2.10's DefaultHttpDataSourceFactory (obfuscated as e.h.a.c.r0.q). */
package e.h.a.c.r0;

public class q {
    public final String userAgent;

    public q(String userAgent) {
        this.userAgent = userAgent;
    }
}
