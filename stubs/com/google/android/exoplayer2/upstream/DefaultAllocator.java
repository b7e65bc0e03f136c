/* Stand-in for ExoPlayer 2.10's DefaultAllocator. */
package com.google.android.exoplayer2.upstream;

public class DefaultAllocator {
    public final boolean trimOnReset;
    public final int individualAllocationSize;

    /**
     * Only stores both arguments; ExoPlayer's allocator also hands out buffers.
     */
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
