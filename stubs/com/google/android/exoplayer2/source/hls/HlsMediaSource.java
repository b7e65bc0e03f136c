/* Stand-in for ExoPlayer 2.10's HlsMediaSource. */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class HlsMediaSource extends MediaSource {
    public final HlsPlaylistTracker playlistTracker;

    /**
     * Stores only uri and the tracker; the other arguments are ignored.
     */
    public HlsMediaSource(Uri uri, DefaultHlsDataSourceFactory dataSourceFactory, HlsExtractorFactory extractorFactory,
               DefaultCompositeSequenceableLoaderFactory loaderFactory, DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy,
               HlsPlaylistTracker playlistTracker, boolean allowChunklessPreparation, Object tag, Object unused) {
        super(uri);
        this.playlistTracker = playlistTracker;
    }
}
