/*
 * Registers this app's native modules with the React Native bridge. createNativeModules builds a
 * new list of twelve modules, each given the same application context, and createViewManagers
 * supplies no custom views.
 */
package com.talrenix.survey.nativeModule;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.talrenix.survey.nativeModule.survey.RRSurveyMakingModule;
import com.talrenix.survey.nativeModule.survey.RRSurveyViewModule;
import com.talrenix.survey.nativeModule.wallet.RRWalletModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RRPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactApplicationContext) {
        // RRStartUpModule and RRSystemModule have package-private constructors, so they can only
        // be created from this package, as here; each call returns fresh module instances.
        List<NativeModule> nativeModules = new ArrayList<>();
        nativeModules.add(new RRBaseNativeModule(reactApplicationContext));
        nativeModules.add(new RRSystemModule(reactApplicationContext));
        nativeModules.add(new RRStartUpModule(reactApplicationContext));
        nativeModules.add(new RRSignUpModule(reactApplicationContext));
        nativeModules.add(new RRSignInModule(reactApplicationContext));
        nativeModules.add(new RREmailCertModule(reactApplicationContext));
        nativeModules.add(new RRMobileCertModule(reactApplicationContext));
        nativeModules.add(new RRWalletModule(reactApplicationContext));
        nativeModules.add(new RRProfileModule(reactApplicationContext));
        nativeModules.add(new RRSurveyViewModule(reactApplicationContext));
        nativeModules.add(new RRSurveyMakingModule(reactApplicationContext));
        nativeModules.add(new RRHelperModule(reactApplicationContext));
        return nativeModules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactApplicationContext) {
        // An immutable empty list, because the package exposes modules only and no views.
        return Collections.emptyList();
    }
}
