/* Stand-in for ExoPlayer 2.10's DefaultHlsDataSourceFactory. */
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/**
 * Only stores the given factory; ExoPlayer's class also creates data sources from it.
 */
public class DefaultHlsDataSourceFactory {
    public final DefaultHttpDataSourceFactory dataSourceFactory;

    public DefaultHlsDataSourceFactory(DefaultHttpDataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
