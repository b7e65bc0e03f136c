/* Stand-in for ExoPlayer 2.10's DefaultAllocator (obfuscated as e.h.a.c.r0.l_2). */
package e.h.a.c.r0;

public class l_2 {
    public final boolean trimOnReset;
    public final int individualAllocationSize;

    public l_2(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
