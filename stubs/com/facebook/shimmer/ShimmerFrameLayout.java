/* Stand-in for Facebook Shimmer's ShimmerFrameLayout as the code calls it (b = stopShimmer): a plain frame. */
package com.facebook.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShimmerFrameLayout extends FrameLayout {
    private boolean shimmering = true;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void b() {
        shimmering = false;
    }

    public boolean isShimmerStarted() {
        return shimmering;
    }
}
