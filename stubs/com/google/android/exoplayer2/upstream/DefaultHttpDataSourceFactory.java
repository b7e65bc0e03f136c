/* Stand-in for ExoPlayer 2.10's DefaultHttpDataSourceFactory. */
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    public final String userAgent;

    /**
     * Only keeps the user agent; creates no data sources.
     */
    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
