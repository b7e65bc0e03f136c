/*
 * Stand-in for FirebaseDynamicLinksImpl (obfuscated as e.h.d.t.d.f_2): field a is the API whose
 * d(1, call) (doWrite) runs the call, b the analytics connector (none here).
 */
package e.h.d.t.d;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class f_2 extends e.h.d.t.a {
    public final Api a = new Api();
    public final Object b = null;

    public static class Api {
        public Task d(int method, m call) {
            TaskCompletionSource task = new TaskCompletionSource();
            task.setResult(call.resolve());
            return task.getTask();
        }

        public Task d(int method, k_2 call) {
            TaskCompletionSource task = new TaskCompletionSource();
            try {
                task.setResult(call.create());
            } catch (IllegalArgumentException e) {
                task.setException(e);
            }
            return task.getTask();
        }
    }
}
