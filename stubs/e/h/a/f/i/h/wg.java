/* Stand-in for Firebase Auth's createUserWithEmailAndPassword request (obfuscated as e.h.a.f.i.h.wg). */
package e.h.a.f.i.h;

import e.h.d.p.h0.j0;

public class wg extends oi {
    public wg(String email, String password, String tenantId) {
        super(email);
    }

    @Override
    j0 run(wf service) throws Exception {
        if (service.accounts.containsKey(email)) throw new Exception("The email address is already in use");
        j0 user = new j0(email);
        service.accounts.put(email, user);
        return user;
    }
}
