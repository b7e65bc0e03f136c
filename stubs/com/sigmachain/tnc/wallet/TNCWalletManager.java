/*
 * Stand-in for the TNC wallet SDK's TNCWalletManager (com.sigmachain.tnc.wallet, not public): the
 * wallet's stored email/address and, asked of the wallet backend, the wallet of an email: info,
 * creation, transfer, history and passcode change.
 */
package com.sigmachain.tnc.wallet;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.wallet.data.store.UserEmailStore;

public class TNCWalletManager {
    public interface ITNCWalletAPIResult {
        void onTNCWalletResult(boolean success, JSONObject result);
    }

    public interface ITNCWalletHistoryAPIResult {
        void onTNCWalletHistoryResult(boolean success, ArrayList<WalletHistory> history);
    }

    /** One transfer of the wallet. */
    public static class WalletHistory {
        public String from, to, amount, memo, time;
    }

    public static String getInfo(Context context, String key) {
        return UserEmailStore.getString(context, key);
    }

    public static void setInfo(Context context, String key, String value) {
        UserEmailStore.putString(context, key, value);
    }

    /** Answers {price, data: {result: [{name, balance}]}}. */
    public void getWalletInfo(String email, ITNCWalletAPIResult callback) {
        fetch("tnc/tnc_rr_get_wallet", email, callback::onTNCWalletResult);
    }

    /** Answers {data: {walletAddress}}. */
    public void createWallet(String email, String passcode, ITNCWalletAPIResult callback) {
        post("tnc/tnc_rr_create_wallet", (ok, res) -> callback.onTNCWalletResult(ok, wrap(ok, res)), "email", email, "password", passcode);
    }

    public void trasfer(String email, String passcode, String to, String amount, String memo, ITNCWalletAPIResult callback) {
        post("tnc/tnc_transfer", callback::onTNCWalletResult, "email", email, "password", passcode, "to", to, "amount", amount, "memo", memo);
    }

    public void getWalletHistory(String email, int page, int limit, ITNCWalletHistoryAPIResult callback) {
        post("tnc/tnc_rr_history", (ok, res) -> callback.onTNCWalletHistoryResult(ok, ok ? new Gson().fromJson(res.optJSONArray("result").toString(),
                new TypeToken<ArrayList<WalletHistory>>() {}.getType()) : null), "email", email, "page", String.valueOf(page), "limit", String.valueOf(limit));
    }

    public void changePassword(String email, String oldPasscode, String newPasscode, ITNCWalletAPIResult callback) {
        post("tnc/tnc_rr_update_wallet_key", callback::onTNCWalletResult, "email", email, "old_password", oldPasscode, "password", newPasscode);
    }

    static JSONObject wrap(boolean ok, JSONObject res) {
        try {
            return ok ? new JSONObject().put("data", res) : res;
        } catch (JSONException e) {
            return res;
        }
    }

    static void post(String path, UserEmailStore.Callback callback, String... fields) {
        UserEmailStore store = new UserEmailStore();
        ArrayList<UserEmailStore.Param> params = new ArrayList<>();
        for (int i = 0; i < fields.length; i += 2) params.add(store.new Param(fields[i], fields[i + 1]));
        store.post("https://backend.example/" + path, params, callback);
    }

    static void fetch(String path, String email, UserEmailStore.Callback callback) {
        post(path, (ok, res) -> {
            try {
                callback.onResult(ok, ok ? new JSONObject().put("price", res.getString("price")).put("data", res) : res);
            } catch (JSONException e) {
                callback.onResult(false, res);
            }
        }, "email", email);
    }
}
