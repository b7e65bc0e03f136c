/* Stand-in for Firebase Auth's AuthResult (obfuscated as e.h.d.p.e_2): the signed-in user. */
package e.h.d.p;

import e.h.d.p.h0.j0;

public class e_2 {
    public final j0 user;

    public e_2(j0 user) {
        this.user = user;
    }
}
