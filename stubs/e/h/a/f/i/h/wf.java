/* Stand-in for Firebase Auth's backend client (obfuscated as e.h.a.f.i.h.wf): a plain in-memory sign-in service. */
package e.h.a.f.i.h;

import e.h.a.f.n.f0;
import e.h.a.f.n.i;
import e.h.d.p.e_2;
import e.h.d.p.h0.j0;

import java.util.HashMap;
import java.util.Map;

public class wf {
    /** email → account; the password is kept beside it. */
    final Map<String, j0> accounts = new HashMap<>();
    final Map<String, String> passwords = new HashMap<>();

    /** Runs the request; the task holds the AuthResult or the failure. */
    public i b(oi request) {
        f0 task = new f0();
        try {
            j0 user = request.run(this);
            request.callback.a(user);
            task.setResult(new e_2(user));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }
}
