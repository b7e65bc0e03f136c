/* Stand-in for ExoPlayer 2.10's DefaultDataSourceFactory. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public final String userAgent;

    /**
     * Ignores context; only userAgent is kept.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
