/*
 * Stand-in for Play services' SmsRetrieverClient (obfuscated as e.h.a.f.i.b.h_2): f = startSmsRetriever.
 * Starting it succeeds; it delivers no SMS.
 */
package e.h.a.f.i.b;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class h_2 {
    public h_2(Context context) {
    }

    public Task<Void> f() {
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        task.setResult(null);
        return task.getTask();
    }
}
