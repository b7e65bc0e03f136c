/* Stand-in for ExoPlayer 2.10's SphericalSurfaceView (obfuscated as e.h.a.c.q0.o.g_2). */
package e.h.a.c.q0.o;

import android.content.Context;
import android.view.View;

public class g_2 extends View {
    public boolean paused;

    public g_2(Context context) {
        super(context);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
