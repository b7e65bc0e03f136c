package app.analytics.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Contract for logging events, setting user properties and registering one listener per origin.
 */
public interface AnalyticsConnector {

    @KeepForSdk
    interface ListenerRegistration {
    }

    /**
     * Callback passed to registerListener; the params bundle it receives may be null.
     */
    @KeepForSdk
    interface AnalyticsListener {

        @KeepForSdk
        void onEvent(int origin, @Nullable Bundle params);
    }

    @KeepForSdk
    void logEvent(@NonNull String origin, @NonNull String name, @Nullable Bundle params);

    @KeepForSdk
    void setUserProperty(@NonNull String origin, @NonNull String name, @NonNull Object value);

    /**
     * Registers a listener for the given origin.
     *
     * @return a registration, or null if the listener could not be registered
     */
    @Nullable
    @KeepForSdk
    ListenerRegistration registerListener(@NonNull String origin, @NonNull AnalyticsListener listener);
}
