/*
 * Stand-in for Play services' Task implementation (obfuscated as e.h.a.f.n.f0): completed once with
 * a result or an exception; listeners added before or after run on their executor (the main
 * thread by default).
 */
package e.h.a.f.n;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class f0<T> extends i<T> {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized void setResult(Object value) {
        result = value;
        finish();
    }

    public synchronized void setException(Exception e) {
        exception = e;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable r : pending) r.run();
        pending.clear();
    }

    private synchronized void whenDone(Executor executor, Runnable action) {
        Runnable run = () -> executor.execute(action);
        if (complete) run.run();
        else pending.add(run);
    }

    /** addOnFailureListener */
    public f0 c(Executor executor, OnFailureListener listener) {
        whenDone(executor, () -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    /** addOnSuccessListener */
    @SuppressWarnings("unchecked")
    public f0 e(Executor executor, OnSuccessListener listener) {
        whenDone(executor, () -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    /** addOnCanceledListener: these tasks are never canceled. */
    public f0 a(Executor executor, c_2 listener) {
        return this;
    }

    /** addOnCompleteListener */
    public f0 o(Executor executor, d_2 listener) {
        whenDone(executor, () -> listener.a(this));
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public i d(Activity activity, OnSuccessListener listener) {
        whenDone(k_2.a, () -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    @Override
    public i b(Activity activity, d_2 listener) {
        return o(k_2.a, listener);
    }

    @Override
    public i c(d_2 listener) {
        return o(k_2.a, listener);
    }

    @Override
    public i m(SuccessContinuation continuation) {
        f0 next = new f0();
        whenDone(Runnable::run, () -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                ((f0) continuation.then(result)).o(Runnable::run, t -> {
                    if (t.l()) next.setResult(t.getResult());
                    else next.setException(t.getException());
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    @Override
    public synchronized boolean l() {
        return complete && exception == null;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }
}
