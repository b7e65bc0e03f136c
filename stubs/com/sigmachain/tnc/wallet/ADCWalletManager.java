/*
 * Stand-in for the TNC wallet SDK's ADCWalletManager (com.sigmachain.tnc.wallet, not public): the
 * ADC wallet info of an email, asked of the wallet backend.
 */
package com.sigmachain.tnc.wallet;

import android.content.Context;

import org.json.JSONObject;

import app.wallet.data.store.UserEmailStore;

public class ADCWalletManager {
    public interface IADCWalletAPIResult {
        void onADCWalletResult(boolean success, JSONObject result);
    }

    public static String getInfo(Context context, String key) {
        return UserEmailStore.getString(context, key);
    }

    /** Answers {price, data: {result: [{name, balance}]}}. */
    public void getWalletInfo(String email, IADCWalletAPIResult callback) {
        TNCWalletManager.fetch("adc/adc_rr_get_wallet", email, callback::onADCWalletResult);
    }
}
