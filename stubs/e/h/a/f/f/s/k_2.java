/* Stand-in for Play services' Tasks (obfuscated as e.h.a.f.f.s.k_2): z0 = forResult, m = call. */
package e.h.a.f.f.s;

import e.h.a.f.n.f0;
import e.h.a.f.n.i;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class k_2 {
    public static i z0(Object result) {
        f0 task = new f0();
        task.setResult(result);
        return task;
    }

    public static i m(Executor executor, Callable<?> callable) {
        f0 task = new f0();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }
}
