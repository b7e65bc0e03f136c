/* Stand-in for ZXing's WriterException (obfuscated as e.h.f.u). */
package e.h.f;

public class u extends Exception {
    public u(Throwable cause) {
        super(cause);
    }
}
