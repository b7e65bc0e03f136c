/* Stand-in for ExoPlayer 2.10's DefaultHlsPlaylistParserFactory. */
package com.google.android.exoplayer2.source.hls.playlist;

public class DefaultHlsPlaylistParserFactory {
}
