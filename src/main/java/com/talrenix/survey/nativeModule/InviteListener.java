/*
 * CallbackHub relays the view model's tncBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface InviteListener {
    void onInvite(String balance);
}
