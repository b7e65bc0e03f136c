/* Stand-in for ExoPlayer 2.10's HlsPlaylistTracker and its Factory (createTracker). */
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

/**
 * Declares no tracker methods, unlike ExoPlayer's, only the Factory.
 */
public interface HlsPlaylistTracker {
    interface Factory {
        HlsPlaylistTracker createTracker(DefaultHlsDataSourceFactory dataSourceFactory, DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
                DefaultHlsPlaylistParserFactory playlistParserFactory);
    }
}
