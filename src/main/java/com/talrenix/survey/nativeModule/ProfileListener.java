/*
 * CallbackHub relays the view model's gstrmBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface ProfileListener {
    void onProfile(String balance);
}
