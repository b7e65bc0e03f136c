/* Stand-in for FirebaseAuthInvalidUserException (obfuscated as e.h.d.p.o): no such user. */
package e.h.d.p;

public class o extends Exception {
    public o(String message) {
        super(message);
    }
}
