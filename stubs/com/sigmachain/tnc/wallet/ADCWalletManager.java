/*
 * Stand-in for the TNC wallet SDK's ADCWalletManager (com.sigmachain.tnc.wallet, not public): the
 * ADC wallet of an email, asked of the wallet backend: info, creation, transfer and history.
 */
package com.sigmachain.tnc.wallet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

import app.wallet.data.store.UserEmailStore;

public class ADCWalletManager {
    public interface IADCWalletAPIResult {
        void onADCWalletResult(boolean success, JSONObject result);
    }

    public interface IADCWalletHistoryAPIResult {
        void onADCWalletHistoryResult(boolean success, ArrayList<WalletHistory> history);
    }

    /** One transfer of the wallet. */
    public static class WalletHistory extends TNCWalletManager.WalletHistory {
    }

    public static String getInfo(Context context, String key) {
        return UserEmailStore.getString(context, key);
    }

    public static void setInfo(Context context, String key, String value) {
        UserEmailStore.putString(context, key, value);
    }

    /** Answers {price, data: {result: [{name, balance}]}}. */
    public void getWalletInfo(String email, IADCWalletAPIResult callback) {
        TNCWalletManager.fetch("adc/adc_rr_get_wallet", email, callback::onADCWalletResult);
    }

    /** Answers {data: {walletAddress}}. */
    public void createWallet(String email, String passcode, IADCWalletAPIResult callback) {
        TNCWalletManager.post("adc/adc_rr_create_wallet", (ok, res) -> callback.onADCWalletResult(ok, TNCWalletManager.wrap(ok, res)),
                "email", email, "password", passcode);
    }

    public void transfer(String email, String passcode, String to, String amount, String memo, IADCWalletAPIResult callback) {
        TNCWalletManager.post("adc/adc_transfer", callback::onADCWalletResult, "email", email, "password", passcode, "to", to, "amount", amount, "memo", memo);
    }

    public void getADCWalletHistory(String email, int page, int limit, IADCWalletHistoryAPIResult callback) {
        TNCWalletManager.post("adc/adc_rr_history", (ok, res) -> callback.onADCWalletHistoryResult(ok, ok ? new com.google.gson.Gson().fromJson(
                res.optJSONArray("result").toString(), new com.google.gson.reflect.TypeToken<ArrayList<WalletHistory>>() {}.getType()) : null),
                "email", email, "page", String.valueOf(page), "limit", String.valueOf(limit));
    }
}
