/* Stand-in for ExoPlayer 2.10's DefaultCompositeSequenceableLoaderFactory. */
package com.google.android.exoplayer2.source;

public class DefaultCompositeSequenceableLoaderFactory {
}
