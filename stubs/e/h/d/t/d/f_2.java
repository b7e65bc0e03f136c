/*
 * Stand-in for FirebaseDynamicLinksImpl (obfuscated as e.h.d.t.d.f_2): field a is the API whose
 * d(1, call) (doWrite) runs the call, b the analytics connector (none here).
 */
package e.h.d.t.d;

import e.h.a.f.n.f0;
import e.h.a.f.n.i;

public class f_2 extends e.h.d.t.a {
    public final Api a = new Api();
    public final Object b = null;

    public static class Api {
        public i d(int method, m call) {
            f0 task = new f0();
            task.setResult(call.resolve());
            return task;
        }

        public i d(int method, k_2 call) {
            f0 task = new f0();
            try {
                task.setResult(call.create());
            } catch (IllegalArgumentException e) {
                task.setException(e);
            }
            return task;
        }
    }
}
