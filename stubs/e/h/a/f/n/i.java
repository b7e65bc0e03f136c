/*
 * Stand-in for Play services' Task (obfuscated as e.h.a.f.n.i, as the code names it): the result
 * of an asynchronous call; listeners run on the main thread once it completes.
 */
package e.h.a.f.n;

import android.app.Activity;

public abstract class i<T> {
    /** addOnSuccessListener */
    public abstract i d(Activity activity, OnSuccessListener listener);

    /** addOnCompleteListener */
    public abstract i b(Activity activity, d_2 listener);

    /** onSuccessTask: the task of the continuation, run on this task's result. */
    public abstract i m(SuccessContinuation continuation);

    /** addOnCompleteListener, on the main thread */
    public abstract i c(d_2 listener);

    /** isSuccessful */
    public abstract boolean l();

    /** isSuccessful, as another version of the code names it */
    public boolean q() {
        return l();
    }

    public abstract Object getResult();

    public abstract Exception getException();

    /** getException */
    public Exception i() {
        return getException();
    }
}
