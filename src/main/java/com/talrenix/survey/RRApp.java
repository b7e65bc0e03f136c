package com.talrenix.survey;

import android.app.Application;
import android.content.Context;

public class RRApp extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
