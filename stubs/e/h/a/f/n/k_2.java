/* Stand-in for Play services' TaskExecutors (obfuscated as e.h.a.f.n.k_2): field a is MAIN_THREAD. */
package e.h.a.f.n;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class k_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
