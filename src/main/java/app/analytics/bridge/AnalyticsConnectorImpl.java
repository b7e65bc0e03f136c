/*
 * Bridges analytics calls to one process-wide AppMeasurementSdk. getInstance builds the connector
 * lazily with double-checked locking. logEvent, setUserProperty and registerListener each run
 * their origin and arguments through checks on b_2 before anything reaches the SDK. For the
 * default app, getInstance also subscribes to DataCollectionDefaultChange events, which later
 * switch measurement on or off on that same shared instance. Registered listeners sit in a
 * concurrent map keyed by origin, so an origin holds at most one stored entry.
 */
package app.analytics.bridge;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import events.Subscriber;
import firebase.DataCollectionDefaultChange;
import firebase.FirebaseApp;
import measurement.AppMeasurementSdk;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Receives every call that passes the checks; set once in the constructor and null-checked
     * there.
     */
    @VisibleForTesting
    final AppMeasurementSdk appMeasurement;

    /**
     * Maps each origin string to the object built for it in registerListener. It is a
     * ConcurrentHashMap, so lookups and puts from different threads need no extra lock.
     */
    @VisibleForTesting
    final Map listeners;

    /**
     * volatile so a thread that reads it outside the lock in getInstance sees a fully constructed
     * connector.
     */
    private static volatile AnalyticsConnector instance = null;

    @NonNull
    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK"})
    @KeepForSdk
    public static AnalyticsConnector getInstance(@NonNull FirebaseApp firebaseApp,
                                                 @NonNull Context context, @NonNull Subscriber eventBus) {
        // Every input, including the application context, is checked before the fast path, so a
        // null argument fails even when the instance already exists.
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventBus);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // Carries the data-collection flag into the SDK setup; the bundle stays empty
                    // for a non-default app.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Runnable::run delivers events on the publishing thread. The handler
                        // takes the same class lock as this block, so on another thread it cannot
                        // reach instance until the assignment below has finished.
                        eventBus.subscribe(DataCollectionDefaultChange.class, Runnable::run,
                                event -> {
                                    boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                                    synchronized (AnalyticsConnectorImpl.class) {
                                        ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance)).appMeasurement
                                                .setMeasurementEnabled(enabled);
                                    }
                                });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(
                            e3_2.z(context, null, null, null, bundle)
                                    .w());
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so it can be called without going through getInstance; each instance starts
     * with an empty listener map.
     */
    AnalyticsConnectorImpl(AppMeasurementSdk appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        listeners = new ConcurrentHashMap();
    }

    /**
     * True only for a non-empty origin that already maps to a non-null entry; an empty origin
     * always reports false.
     */
    private boolean hasListener(@NonNull String event) {
        return !event.isEmpty() && listeners.containsKey(event)
                && listeners.get(event) != null;
    }

    @NonNull
    @Override
    @WorkerThread
    @KeepForSdk
    public ListenerRegistration registerListener(@NonNull String event,
                                                 @NonNull AnalyticsListener analyticsListener) {
        // The listener is null-checked before the origin, so a null listener fails even for an
        // origin rejected below.
        Preconditions.checkNotNull(analyticsListener);
        if (!b_2.f(event)) {
            return null;
        }
        // A second registration for the same origin returns null and leaves the first entry in
        // place.
        if (hasListener(event)) {
            return null;
        }
            Object analyticsEventsListener;
            // Only "fiam", "crash" and "clx" get an object: "fiam" gets d_2, the other two get
            // f_2, and every other origin falls through to null.
            if ("fiam".equals(event)) {
                analyticsEventsListener = new d_2(appMeasurement, analyticsListener);
            } else if ("crash".equals(event) || "clx".equals(event)) {
                analyticsEventsListener = new f_2(appMeasurement, analyticsListener);
            } else {
                analyticsEventsListener = null;
            }
            if (analyticsEventsListener == null) {
            return null;
        }
        // Stored only after every check has passed, so the map never holds an entry for a rejected
        // origin.
        listeners.put(event, analyticsEventsListener);
        // The returned registration is an empty anonymous object with no link to the stored entry.
        return new AnalyticsConnector.ListenerRegistration() {};
    }

    @Override
    @KeepForSdk
    public void logEvent(@NonNull String event,
                         @NonNull String extras, @NonNull Bundle bundle) {
        // A null bundle is replaced with an empty one so the b_2 checks below always get a bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Each failed check returns with no error, so a rejected event is dropped silently; b_2.b
        // runs only after all three checks pass, just before the SDK call.
        if (!b_2.f(event)) {
            return;
        }
        if (!b_2.d(extras, bundle)) {
            return;
        }
        if (!b_2.c(event, extras, bundle)) {
            return;
        }
        b_2.b(event, extras, bundle);
        appMeasurement.logEvent(event, extras, bundle);
    }

    @Override
    @KeepForSdk
    public void setUserProperty(@NonNull String event, @NonNull String extras,
                                @NonNull Object value) {
        // Same silent drop as logEvent: the property goes to the SDK only when both b_2 checks
        // pass.
        if (!b_2.f(event)) {
            return;
        }
        if (!b_2.g(event, extras)) {
            return;
        }
        appMeasurement.setUserProperty(event, extras, value);
    }
}
