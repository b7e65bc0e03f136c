/* Stand-in for ExoPlayer 2.10's DefaultTrackSelector. */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
