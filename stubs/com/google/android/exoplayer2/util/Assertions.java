/* Stand-in for ExoPlayer 2.10's Assertions: checkState throws IllegalStateException when false. */
package com.google.android.exoplayer2.util;

public class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
