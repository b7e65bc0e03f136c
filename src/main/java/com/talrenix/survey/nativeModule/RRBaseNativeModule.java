/*
 * Base class for React Native bridge modules that push events to JavaScript through the device
 * event emitter. Every event name is built as prefix, module name and event name joined by
 * underscores. The prefix is one static value shared by all modules and set from JavaScript
 * through initialize. Subclasses override getName, so their own name goes into the event, and they
 * use the moveScreen and request error helpers to report navigation and network results.
 */
package com.talrenix.survey.nativeModule;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

public class RRBaseNativeModule extends ReactContextBaseJavaModule {

    /**
     * Until initialize runs this is null, and string concatenation then yields event names
     * beginning with "null_".
     */
    static String lastEvtPrefix;

    public RRBaseNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    protected static void _initialize(String lastEvtPrefix) {
        Log.d("RRApp", "init" + lastEvtPrefix);
        RRBaseNativeModule.lastEvtPrefix = lastEvtPrefix;
    }

    @Override
    @NonNull
    public String getName() {
        return "RRBaseNativeModule";
    }

    @ReactMethod
	public void initialize(String lastEvtPrefix) {
        _initialize(lastEvtPrefix);
    }

    public void sendEvent(String eventName) {
        sendEvent(eventName, Arguments.createMap());
    }

    public void sendEvent(String eventName, @Nullable WritableArray params) {
        Log.d("RRApp", "sendEvent(), eventName=" + lastEvtPrefix + "_" + getName() + "_" + eventName);
        // For example, prefix "app" in RREmailCertModule with event "moveScreen" emits
        // "app_RREmailCertModule_moveScreen".
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(lastEvtPrefix + "_" + getName() + "_" + eventName, params);
    }

    public void sendEvent(String eventName, @Nullable WritableMap params) {
		// Unlike the array overload, the log shows only the bare event name, not the full emitted
		// name.
		Log.d("RRApp", "sendEvent(), eventName=" + eventName);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
			.emit(lastEvtPrefix + "_" + getName() + "_" + eventName, params);
	}

    protected void sendMoveScreenEvent(String screenName) {
        sendMoveScreenEvent(screenName, null);
    }

    /**
     * Copies only String, Long and Integer values from data; null values and every other type,
     * such as Boolean or Double, are dropped without notice. A Long becomes a double because the
     * map has no long setter, so values above 2^53 lose precision.
     */
    protected void sendMoveScreenEvent(String screenName, Map<String, Object> data) {
        WritableMap eventParams = Arguments.createMap();
        if (data != null) {
            data.forEach((k, v) -> {
                if (v == null) {
                    return;
                }
                if (v.getClass() == String.class) {
                    eventParams.putString(k, String.valueOf(v));
                }
                else if (v.getClass() == Long.class) {
                    eventParams.putDouble(k, Double.valueOf(String.valueOf(v)));
                }
                else if (v.getClass() == Integer.class) {
                    eventParams.putInt(k, Integer.valueOf(String.valueOf(v)));
                }
            });
        }
        // Set after the copy, so a "screenName" key in data is overwritten.
        eventParams.putString("screenName", screenName);
        sendEvent("moveScreen", eventParams);
    }

    public void sendRequestErrorEvent(int statusCode, String desc) {
        WritableMap eventParams = Arguments.createMap();
        eventParams.putInt("statusCode", statusCode);
        eventParams.putString("desc", desc);
        sendEvent("requestError", eventParams);
    }

    public void sendRequestFailureEvent(String desc) {
        WritableMap eventParams = Arguments.createMap();
        eventParams.putString("desc", desc);
        sendEvent("requestFailure", eventParams);
    }
}
