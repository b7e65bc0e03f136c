/*
 * Stand-in for the TNC wallet SDK's TNCWalletManager (com.sigmachain.tnc.wallet, not public): the
 * wallet's stored email/address and the wallet info of an email, asked of the wallet backend.
 */
package com.sigmachain.tnc.wallet;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.wallet.data.store.UserEmailStore;

public class TNCWalletManager {
    public interface ITNCWalletAPIResult {
        void onTNCWalletResult(boolean success, JSONObject result);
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

    static void fetch(String path, String email, UserEmailStore.Callback callback) {
        UserEmailStore store = new UserEmailStore();
        ArrayList<UserEmailStore.Param> params = new ArrayList<>();
        params.add(store.new Param("email", email));
        store.post("https://backend.example/" + path, params, (ok, res) -> {
            try {
                callback.onResult(ok, ok ? new JSONObject().put("price", res.getString("price")).put("data", res) : res);
            } catch (JSONException e) {
                callback.onResult(false, res);
            }
        });
    }
}
