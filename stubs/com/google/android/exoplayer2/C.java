/* Stand-in for ExoPlayer 2.10's C: the constant for an unset time. */
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
