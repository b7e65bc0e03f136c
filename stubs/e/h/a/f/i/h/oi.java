/* Stand-in for Firebase Auth's request base (obfuscated as e.h.a.f.i.h.oi): d sets the app, f the result callback. */
package e.h.a.f.i.h;

import com.google.firebase.FirebaseApp;
import e.h.d.p.h0.j0;
import e.h.d.p.x0;

public abstract class oi {
    final String email;
    x0 callback;

    oi(String email) {
        this.email = email;
    }

    public void d(FirebaseApp app) {
    }

    public void f(x0 callback) {
        this.callback = callback;
    }

    abstract j0 run(wf service) throws Exception;
}
