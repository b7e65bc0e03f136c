/*
 * Error log event whose equals and hashCode are overridden as a pair.
 */
package inference.logging;

import androidx.annotation.Nullable;

public final class ErrorEvent {
    @Override
    public final boolean equals(@Nullable Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
