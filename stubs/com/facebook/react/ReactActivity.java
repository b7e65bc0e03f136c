/*
 * Stand-in for React Native's ReactActivity: the activity hosting the JS app. It starts the app's
 * host and hands activity results to the modules' ActivityEventListeners.
 */
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ReactActivity extends AppCompatActivity {
    private ReactNativeHost host() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host().getReactContext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        host().getReactContext().onActivityResult(this, requestCode, resultCode, data);
    }
}
