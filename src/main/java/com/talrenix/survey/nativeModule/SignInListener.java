/*
 * CallbackHub relays the view model's adcBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface SignInListener {
    void onSignIn(String balance);
}
