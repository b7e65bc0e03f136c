/*
 * Stand-in for React Native's ReactNativeHost, doing the host's part: on first use it builds the
 * ReactApplicationContext and creates the modules of getPackages(), as the bridge does at start.
 */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;
    private final List<NativeModule> modules = new ArrayList<>();

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public synchronized ReactApplicationContext getReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) modules.addAll(reactPackage.createNativeModules(reactContext));
        }
        return reactContext;
    }

    /** The module JS knows under name (NativeModules[name]), or null. */
    public NativeModule getModule(String name) {
        getReactContext();
        for (NativeModule module : modules) if (module.getName().equals(name)) return module;
        return null;
    }
}
