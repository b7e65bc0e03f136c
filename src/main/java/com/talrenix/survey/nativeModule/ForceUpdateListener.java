/*
 * CallbackHub relays the view model's ethBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface ForceUpdateListener {
    void onForceUpdate(String msg);
}
