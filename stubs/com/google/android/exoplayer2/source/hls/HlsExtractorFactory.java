/* Stand-in for ExoPlayer 2.10's HlsExtractorFactory and its DEFAULT. */
package com.google.android.exoplayer2.source.hls;

public class HlsExtractorFactory {
    public static final HlsExtractorFactory DEFAULT = new HlsExtractorFactory();
}
