/* Stand-in for Firebase Auth's user (obfuscated as e.h.d.p.h0.j0): f.e is the user's uid. */
package e.h.d.p.h0;

import java.util.UUID;

public class j0 {
    public final Info f = new Info();
    public final String email;

    public j0(String email) {
        this.email = email;
    }

    public static class Info {
        public final String e = UUID.randomUUID().toString();
    }
}
