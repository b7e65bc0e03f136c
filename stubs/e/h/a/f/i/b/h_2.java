/*
 * Stand-in for Play services' SmsRetrieverClient (obfuscated as e.h.a.f.i.b.h_2): f = startSmsRetriever.
 * Starting it succeeds; it delivers no SMS.
 */
package e.h.a.f.i.b;

import android.content.Context;

import e.h.a.f.n.f0;
import e.h.a.f.n.i;

public class h_2 {
    public h_2(Context context) {
    }

    public i<Void> f() {
        f0<Void> task = new f0<>();
        task.setResult(null);
        return task;
    }
}
