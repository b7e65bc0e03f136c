/*
 * Stand-in for Firebase Auth's backend client (obfuscated as e.h.a.f.i.h.wf): a plain in-memory
 * sign-in service. It keeps accounts by email and no passwords: the app signs in here only after its
 * backend has accepted the password.
 */
package e.h.a.f.i.h;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import e.h.d.p.e_2;
import e.h.d.p.h0.j0;

import java.util.HashMap;
import java.util.Map;

public class wf {
    /** email → account */
    final Map<String, j0> accounts = new HashMap<>();

    /** Runs the request; the task holds the AuthResult or the failure. */
    public Task b(oi request) {
        TaskCompletionSource task = new TaskCompletionSource();
        try {
            j0 user = request.run(this);
            request.callback.a(user);
            task.setResult(new e_2(user));
        } catch (Exception e) {
            task.setException(e);
        }
        return task.getTask();
    }
}
