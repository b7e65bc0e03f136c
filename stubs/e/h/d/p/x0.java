/* Stand-in for Firebase Auth's sign-in result callback (obfuscated as e.h.d.p.x0): makes the user the current one. */
package e.h.d.p;

import com.google.firebase.auth.FirebaseAuth;

import e.h.d.p.h0.j0;

public class x0 {
    private final FirebaseAuth auth;

    public x0(FirebaseAuth auth) {
        this.auth = auth;
    }

    public void a(j0 user) {
        auth.f = user;
    }
}
