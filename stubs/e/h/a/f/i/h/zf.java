/* Stand-in for Firebase Auth's signInWithEmailAndPassword request (obfuscated as e.h.a.f.i.h.zf). */
package e.h.a.f.i.h;

import e.h.d.p.h0.j0;
import e.h.d.p.o;

public class zf extends oi {
    public zf(String email, String password, String tenantId) {
        super(email);
    }

    @Override
    j0 run(wf service) throws Exception {
        j0 user = service.accounts.get(email);
        if (user == null) throw new o("There is no user record for " + email);
        return user;
    }
}
