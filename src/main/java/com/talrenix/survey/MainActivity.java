/*
 * The React Native host activity. On create it stores itself in a static field and registers with
 * CallbackHub for loading and view model observation.
 */
package com.talrenix.survey;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.talrenix.survey.nativeModule.CallbackHub;

public class MainActivity extends ReactActivity {
    /**
     * Holds the most recently created instance.
     */
    public static MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before CallbackHub registers, so the observers can already reach it through this
        // field.
        instance = this;
        CallbackHub.getInstance().observeLoading(this);
        CallbackHub.getInstance().observeViewModel(this);
    }
}
