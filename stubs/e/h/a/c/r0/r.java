/* Stand-in for ExoPlayer 2.10's DefaultLoadErrorHandlingPolicy (obfuscated as e.h.a.c.r0.r). */
package e.h.a.c.r0;

public class r {
}
