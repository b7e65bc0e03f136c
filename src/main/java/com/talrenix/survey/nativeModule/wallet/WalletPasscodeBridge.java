/*
 * Handles wallet passcode changes and private-key reveals for several chains, reporting each
 * outcome to React Native as an event through the shared module. resetAdcPasscode and
 * resetPlfPasscode post old and new passwords to the same backend endpoint and differ only in
 * event name. changeTncPasscode uses TNCWalletManager and routes its callback through
 * sendPasscodeChangeResult. The ABBC and BTC reveals read keys straight from AppPreferences and
 * emit only when a stored private key exists. The BNB and ETH reveals send the passcode and stored
 * key to the backend and relay its answer, using codes 0 for success, 1 for rejection and 2 for
 * transport failure.
 */
package com.talrenix.survey.nativeModule.wallet;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.nativeModule.RRBaseNativeModule;
import com.talrenix.survey.utils.CryptoUtil;
import com.sigmachain.tnc.wallet.TNCWalletManager;

import java.util.HashMap;

import org.json.JSONObject;

import app.network.ApiClient;
import app.network.ApiService;

import prefs.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import survey.util.SurveyUtils;

public class WalletPasscodeBridge {
    /**
     * Set only by the constructor; every emit here goes through it, so it must be non-null before
     * any method runs.
     */
    RRBaseNativeModule module = null;
    public WalletPasscodeBridge(RRBaseNativeModule passedModule) {
        module = passedModule;
    }

    /**
     * Only the success flag chooses the message, and the JSONObject from the wallet manager is not
     * read, so JavaScript sees fixed localized text under "ResetTncPasscode".
     */
    private void sendPasscodeChangeResult(boolean success, JSONObject jsonObject) {
        if (success) {
            emitResult(0,"ResetTncPasscode", RRApp.getContext().getString(R.string.passcode_changed_success));
        } else {
            emitResult(1,"ResetTncPasscode",RRApp.getContext().getString(R.string.failed_to_change_passcode));
        }
    }

    /**
     * Wraps a code and message in the resultCode/jsonResponse map and sends it under eventName,
     * and it is shared by every network path in this class.
     */
    public void emitResult(int resultCode,String eventName,String message){
        WritableMap params = Arguments.createMap();
        params.putInt("resultCode", resultCode);
        params.putString("jsonResponse", message);
        module.sendEvent(eventName, params);
    }


    /**
     * Sends old and new passwords with the user id to updateWalletKeyToSLF and answers on the
     * "ResetADCPasscode" event.
     */
    public void resetAdcPasscode(String oldKey, String newKey) {

        HashMap<String, String> request = new HashMap<>();

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        request.put("newPassword", newKey);
        request.put("oldPassword", oldKey);
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));

        apiService.updateWalletKeyToSLF(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                // Any status other than 200 gets the same generic failure text, and the server's
                // error message is not passed on.
                if (response.code() == 200) {
                    emitResult(0,"ResetADCPasscode", RRApp.getContext().getString(R.string.passcode_changed_success));
                } else {
                    emitResult(1,"ResetADCPasscode", RRApp.getContext().getString(R.string.failed_to_change_passcode));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                emitResult(2,"ResetADCPasscode", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });

    }

    /**
     * Same request and endpoint as resetAdcPasscode, and only the event name "ResetPLFPasscode"
     * differs.
     */
    public void resetPlfPasscode(String oldKey, String newKey) {

        HashMap<String, String> request = new HashMap<>();

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        request.put("newPassword", newKey);
        request.put("oldPassword", oldKey);
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));

        apiService.updateWalletKeyToSLF(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.code() == 200) {
                    emitResult(0,"ResetPLFPasscode", RRApp.getContext().getString(R.string.passcode_changed_success));
                } else {
                    emitResult(1,"ResetPLFPasscode", RRApp.getContext().getString(R.string.failed_to_change_passcode));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                emitResult(2,"ResetPLFPasscode", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });

    }

    /**
     * The wallet manager needs the stored user email, read from its own info store rather than
     * AppPreferences, and it answers through a callback.
     */
    public void changeTncPasscode(String oldKey,String newKey){
        TNCWalletManager walletManager = new TNCWalletManager();
        String email = TNCWalletManager.getInfo(RRApp.getContext(), "USER_EMAIL");
        walletManager.changePassword(email, oldKey, newKey, (success, data) ->{
            sendPasscodeChangeResult(success, data);
        });
    }

    /**
     * Reads the account name, public key and private key from preferences and emits them directly
     * with no network call.
     */
    public void revealAbbcPrivateKey(){
        String accountName =    AppPreferences.getInstance().getString("ABBCName");
        String publicKey = AppPreferences.getInstance().getString("ABBCKeyPublic");
        String privateKey = AppPreferences.getInstance().getString("ABBCKey");
        // When no private key is stored, nothing is emitted, so a listener for
        // "RevealABBCPrivateKey" gets no reply in that case.
        if (!AppPreferences.getInstance().getString("ABBCKey").isEmpty()) {
            WritableMap params = Arguments.createMap();
            params.putInt("resultCode", 0);
            // This event uses privateKey, publicKey and accountName fields instead of the
            // jsonResponse field used by emitResult.
            params.putString("privateKey", privateKey);
            params.putString("publicKey", publicKey);
            params.putString("accountName", accountName);
            module.sendEvent("RevealABBCPrivateKey", params);
        }
    }

    /**
     * The passcode and the stored BNB private key go to the backend in one encrypted payload, and
     * the server's JSON is relayed on "RevealBNBPrivateKey".
     */
    public void revealBnbPrivateKey(final String passcode) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));
        request.put("password", passcode);
        request.put("privateKey", AppPreferences.getInstance().getString("bnc_wallet_PRIVATE_KEY"));

        apiService.getBnbPrivateKey(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    emitResult(0,"RevealBNBPrivateKey",new Gson().toJson(response.body()));
                } else {
                    // Retrofit gives a null body for non-2xx statuses, so those take the
                    // getErrorMessage path, and body() is non-null here only for a 2xx status
                    // other than 200.
                    if (response.body() == null) {
                        emitResult(1,"RevealBNBPrivateKey",SurveyUtils.getErrorMessage(response));
                    } else {
                        // A parsed body on this branch is expected to carry a "message" field,
                        // which is sent as the failure text.
                        emitResult(1,"RevealBNBPrivateKey",response.body().get("message").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                emitResult(2,"RevealBNBPrivateKey",RRApp.getContext().getString(R.string.something_went_wrong));
            }

        });
    }

    /**
     * Same direct pattern as the ABBC reveal, but the stored wallet address is sent as publicKey
     * and no account name is included.
     */
    public void revealBtcPrivateKey() {
        String privateKey = AppPreferences.getInstance().getString("btc_wallet_PRIVATE_KEY");
        String publicKey = AppPreferences.getInstance().getString("btc_wallet_address");

        // An empty stored key ends the call with no event, so callers cannot tell "no key" from
        // "not yet answered".
        if (AppPreferences.getInstance().getString("btc_wallet_PRIVATE_KEY").isEmpty()){
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putInt("resultCode", 0);
        params.putString("privateKey", privateKey);
        params.putString("publicKey", publicKey);
        module.sendEvent("RevealBTCPrivateKey", params);
    }

    /**
     * Follows revealBnbPrivateKey step for step with the ETH key, the getEthKey endpoint and the
     * "RevealETHPrivateKey" event.
     */
    public void revealEthPrivateKey(final String password) {

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        HashMap<String, String> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));
        request.put("password", password);
        request.put("privateKey", AppPreferences.getInstance().getString("eth_wallet_PRIVATE_KEY"));

        apiService.getEthKey(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    // On success the whole response body is serialized, so JavaScript must parse
                    // jsonResponse to find the key.
                    emitResult(0,"RevealETHPrivateKey",new Gson().toJson(response.body()));
                } else {
                    if (response.body() == null) {
                        emitResult(1,"RevealETHPrivateKey",SurveyUtils.getErrorMessage(response));
                    } else {
                        emitResult(1,"RevealETHPrivateKey",response.body().get("message").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                emitResult(2,"RevealETHPrivateKey",RRApp.getContext().getString(R.string.something_went_wrong));
            }

        });
    }
}
