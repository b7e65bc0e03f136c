/* Stand-in for ExoPlayer 2.10's ExtractorMediaSource, a progressive source. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class ExtractorMediaSource extends MediaSource {
    public static final int DEFAULT_LOADING_CHECK_INTERVAL_BYTES = 1024 * 1024;

    public final Object dataSourceFactory;

    /**
     * Keeps only uri and dataSourceFactory; the other arguments are ignored.
     */
    public ExtractorMediaSource(Uri uri, Object dataSourceFactory, DefaultExtractorsFactory extractorsFactory, DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
             String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag, Object unused) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
    }
}
