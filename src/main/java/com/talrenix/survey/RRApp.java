/*
 * Registers the React Native host with its native package list. It also keeps a process-wide
 * application Context in a static field for callers that have none of their own.
 */
package com.talrenix.survey;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.talrenix.survey.nativeModule.RRPackage;

import java.util.Collections;
import java.util.List;

public class RRApp extends Application implements ReactApplication {
    /**
     * Null until onCreate runs. Only the application context is stored, so this static reference
     * never holds an Activity.
     */
    private static Context context;
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // The host's package list is exactly one RRPackage.
            return Collections.singletonList(new RRPackage());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
