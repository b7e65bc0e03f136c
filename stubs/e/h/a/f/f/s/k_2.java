/*
 * Stand-in for Play services' Tasks (obfuscated as e.h.a.f.f.s.k_2): z0 = forResult, m = call; R8 merged
 * the app's own helpers in: a1 = email check, G = ISO time ("2024-01-31T10:00:00.000Z") to epoch millis.
 */
package e.h.a.f.f.s;

import e.h.a.f.n.f0;
import e.h.a.f.n.i;

import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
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

    public static boolean a1(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static long G(String iso) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(iso).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
