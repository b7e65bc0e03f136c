/* Stand-in for ExoPlayer 2.10's DefaultHlsPlaylistTracker and its FACTORY. */
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class DefaultHlsPlaylistTracker implements HlsPlaylistTracker {
    public static final HlsPlaylistTracker.Factory FACTORY = DefaultHlsPlaylistTracker::new;

    /**
     * Empty body: the arguments are dropped and nothing is loaded.
     */
    public DefaultHlsPlaylistTracker(DefaultHlsDataSourceFactory dataSourceFactory, DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
            DefaultHlsPlaylistParserFactory playlistParserFactory) {
    }
}
