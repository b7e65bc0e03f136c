/*
 * Stand-in for React Native's DeviceEventManagerModule. Its RCTDeviceEventEmitter is what JS
 * listens on; here each emitted event is recorded in events (for the JS side and tests) and logged.
 */
package com.facebook.react.modules.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceEventManagerModule {
    public static class Event {
        public final String name;
        public final Object data;

        Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }

    public static class RCTDeviceEventEmitter {
        public static final List<Event> events = new CopyOnWriteArrayList<>();

        public void emit(String eventName, Object data) {
            Event event = new Event(eventName, data);
            Log.i("RCTDeviceEventEmitter", event.toString());
            events.add(event);
        }
    }
}
