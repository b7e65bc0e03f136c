/* Stand-in for ExoPlayer 2.10's SphericalSurfaceView. */
package com.google.android.exoplayer2.ui.spherical;

import android.content.Context;
import android.view.View;

public class SphericalSurfaceView extends View {
    public boolean paused;

    public SphericalSurfaceView(Context context) {
        super(context);
    }

    /**
     * Only sets paused here; ExoPlayer's view also stops its sensors and GL rendering.
     */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
