/*
 * Exposes process termination to JavaScript: exit ends the app with the given status code.
 */
package com.talrenix.survey.nativeModule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

public class RRSystemModule extends RRBaseNativeModule {

    RRSystemModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * No dialog or event comes first; the status goes straight to System.exit.
     */
    @ReactMethod
    public void exit(int code) {
        System.exit(code);
    }

    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {

    }

    @NonNull
    @Override
    public String getName() {
        return "RRSystemModule";
    }
}
