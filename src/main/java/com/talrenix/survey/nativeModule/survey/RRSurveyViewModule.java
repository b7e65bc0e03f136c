/*
 * Registers a React Native native module under the name returned by getName(). It adds no methods
 * beyond those of its base class.
 */
package com.talrenix.survey.nativeModule.survey;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.talrenix.survey.nativeModule.RRBaseNativeModule;

public class RRSurveyViewModule extends RRBaseNativeModule {

    public RRSurveyViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string.
        return "RRSurveyViewModule";
    }
}
