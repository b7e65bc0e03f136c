/*
 * CallbackHub relays the view model's btcBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface ErrorListener {
    void onError(String msg);
}
