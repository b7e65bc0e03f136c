/*
 * CallbackHub relays the view model's plfBalance value to this single callback.
 */
package com.talrenix.survey.nativeModule;

public interface WalletListener {
    void onWallet(String balance);
}
