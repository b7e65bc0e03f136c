/*
 * CallbackHub relays the view model's bnbBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface ShareListener {
    void onShare(String json);
}
