/*
 * Bridges React Native JavaScript to the app's wallet features. Each exposed method either sends
 * an encrypted, user-keyed request through Retrofit or forwards its arguments to one of four
 * helper objects or to the shared CallbackHub view model. Results are never returned directly;
 * they go back to JS as named events through sendEvent, usually as a map with resultCode and
 * jsonResponse. In the wallet create and import calls, 0 means success, 2 a server error, 3 a
 * network failure and 501, where it is handled, service unavailable. Balances flow the other way:
 * the constructor registers lambdas on CallbackHub that format each pushed value and pass it
 * through checkgetBalanceWalletResponse to an event named after the coin. Successful create or
 * import calls store keys and addresses in AppPreferences, and buyRRpoint later reads the stored
 * 'ABBCKey' back for ABBC conversions.
 */
package com.talrenix.survey.nativeModule.wallet;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.models.plfwallet.PlfWalletResponse;
import com.talrenix.survey.nativeModule.CallbackHub;
import com.talrenix.survey.nativeModule.RRBaseNativeModule;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.model.RRPointBO;
import com.talrenix.survey.wallet_staking_survey.model.WalletsList.WalletItem;
import com.talrenix.survey.wallet_staking_survey.model.importABBCWallet.ImportABBCResponse;
import com.sigmachain.tnc.wallet.ADCWalletManager;
import com.sigmachain.tnc.wallet.TNCWalletManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.AppPreferences;
import app.network.ApiClient;
import app.network.ApiService;
import app.state.AppState;
import conversion.ConvertCryptoResponse;
import survey.util.SurveyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RRWalletModule extends RRBaseNativeModule {

    /**
     * Four helpers are built once in the constructor with this module passed in. The transfer,
     * history, ABBC resource and passcode or key-reveal methods below only forward their arguments
     * to them and send nothing themselves.
     */
    WalletBridge walletTransfer;
    WalletHistoryModule walletHistory;
    ResourceTradeBridge abbcResources;
    WalletPasscodeBridge updateWalletPasscode;

    public RRWalletModule(ReactApplicationContext reactContext) {
        super(reactContext);
        walletTransfer   = new WalletBridge(this);
        walletHistory    = new WalletHistoryModule(this);
        abbcResources    = new ResourceTradeBridge(this);
        updateWalletPasscode = new WalletPasscodeBridge(this);

        // Registers this module's handlers on the shared CallbackHub singleton, so data is pushed
        // in from the hub rather than pulled by JS. The wallet-items listener turns a whole list
        // into one 'allWalletItems' event.
        CallbackHub.getInstance().setWalletItemsListener(balances -> sendAllWallets(balances));
        // Each balance listener formats the pushed value with the same pattern and digit count,
        // then hands it to checkgetBalanceWalletResponse under a coin event name. The setter names
        // say nothing about the coin. Only the string second argument, here 'tncBalance', decides
        // which event JS receives.
        CallbackHub.getInstance().setInviteListener(tncBalance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(tncBalance, "#.########", 8), "tncBalance"));
        CallbackHub.getInstance().setSignInListener(adcBalance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(adcBalance, "#.########", 8), "adcBalance"));
        // 'plfBalance' is bound through setWalletListener, and the following coins through
        // setMoveScreenListener, setShareListener and so on. To change which coin a hub callback
        // reports, change the event string, not the setter.
        CallbackHub.getInstance().setWalletListener(balance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(balance, "#.########", 8), "plfBalance"));
        CallbackHub.getInstance().setMoveScreenListener(balance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(balance, "#.########", 8), "abbcBalance"));
        CallbackHub.getInstance().setShareListener(balance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(balance, "#.########", 8), "bnbBalance"));
        CallbackHub.getInstance().setSurveyListener(strmBalance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(strmBalance, "#.########", 8), "strmBalance"));
        CallbackHub.getInstance().setProfileListener(gstrmBalance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(gstrmBalance, "#.########", 8), "gstrmBalance"));
        CallbackHub.getInstance().setForceUpdateListener(ethBalance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(ethBalance, "#.########", 8), "ethBalance"));
        CallbackHub.getInstance().setErrorListener(btcBalance ->
                checkgetBalanceWalletResponse(SurveyUtils.formatWithPattern(btcBalance, "#.########", 8), "btcBalance"));
    }

    @NonNull
    @Override
    public String getName() {
        // JS looks the module up in NativeModules under this exact string, so renaming it breaks
        // every call from the JS side.
        return "RRWalletModule";
    }

    /**
     * Sends the stored user id and the given private key to the ABBC import endpoint. The answer
     * arrives on Retrofit's asynchronous callback and goes back to JS as 'importABBCWalletResult'.
     */
    @ReactMethod
    public void importAbbcWallet(String privateKey) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        // The 'loginuser' preference supplies the user id for every server request in this module.
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("privateKey", privateKey);
        // The whole map is encrypted by CryptoUtil.encryptPayload before sending, so any new
        // request field must be put into the map before this call.
        Call<ImportABBCResponse> call = apiService.addABBCWaller (CryptoUtil.encryptPayload(map));
        call.enqueue(new Callback<ImportABBCResponse>() {
            @Override
            public void onResponse(Call<ImportABBCResponse> call, Response<ImportABBCResponse> rawResponse) {
                try{
                    // Only an exact 200 counts as success. The saved private key is the argument
                    // passed in, not a value from the response; the name and public key come from
                    // the response wallet. A null body or wallet throws here and lands in the
                    // catch, and no event is sent to JS.
                    if (rawResponse.code() == 200) {
                        AppPreferences.getInstance().putString("ABBCName",rawResponse.body().getABBCWallet().getAccountName());
                        AppPreferences.getInstance().putString("ABBCKeyPublic",rawResponse.body().getABBCWallet().getPublicKey());
                        AppPreferences.getInstance().putString("ABBCKey", privateKey);
                        createImportAbbcEvent(0, "importABBCWalletResult",rawResponse.body());
                    }else{
                        // Every other code becomes result 2, with the text SurveyUtils extracts
                        // from the response. This call has no separate 501 branch.
                        sendErrorResult(2, "importABBCWalletResult",SurveyUtils.getErrorMessage(rawResponse));
                    }
                }catch (Exception e){
                    Log.d("", e.toString());
                }
            }
            @Override
            public void onFailure(Call<ImportABBCResponse> call, Throwable t) {
                // Result 3 marks a transport failure, where no HTTP response arrived at all.
                sendErrorResult(3, "importABBCWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));
                Log.d("", t.toString());
            }
        });
    }

    /**
     * Creates a new ABBC account for the logged-in user. Unlike import, the private key comes from
     * the server. It is saved as 'ABBCKey', the same preference buyRRpoint sends for ABBC.
     */
    @ReactMethod
    private void createABBCAccount() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        Call<ImportABBCResponse> call = apiService.createABBCWallet (CryptoUtil.encryptPayload(map));
        call.enqueue(new Callback<ImportABBCResponse>() {
            @Override
            public void onResponse(Call<ImportABBCResponse> call, Response<ImportABBCResponse> rawResponse) {
                // All three conditions must hold. A 200 whose auth or success flag is false falls
                // through to the result-2 branch, not the 501 one.
                if (rawResponse.code() == 200 && rawResponse.body().isAuth() && rawResponse.body().isSuccess()) {
                    AppPreferences.getInstance().putString("ABBCKey", rawResponse.body().getABBCWallet().getPrivateKey());
                    AppPreferences.getInstance().putString("ABBCName", rawResponse.body().getABBCWallet().getAccountName());
                    AppPreferences.getInstance().putString("ABBCKeyPublic", rawResponse.body().getABBCWallet().getPublicKey());
                    createImportAbbcEvent(0, "createABBCWalletResult", rawResponse.body());
                } else if (rawResponse.code() == 501) {
                    // 501 goes through the success-shaped helper, where Gson serialises the
                    // message string as a JSON string literal. JS therefore receives the text
                    // wrapped in double quotes under 'jsonResponse', with resultCode 501.
                    createImportAbbcEvent(501, "createABBCWalletResult", RRApp.getContext().getString(R.string.service_temporarily_unavailable));
                } else {
                    sendErrorResult(2, "createABBCWalletResult", SurveyUtils.getErrorMessage(rawResponse));
                }
            }
            @Override
            public void onFailure(Call<ImportABBCResponse> call, Throwable t) {
                sendErrorResult(3, "createABBCWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Shared payload shape for the ABBC events: resultCode plus the Gson serialisation of whatever
     * object is given. A null object yields an empty string rather than the text null.
     */
    private void createImportAbbcEvent(int resultCode , String namedResult, Object jsonResponse) {
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse",jsonResponse != null ? new Gson().toJson(jsonResponse) : "");
        sendEvent(namedResult, map);
    }

    //BNB Related
    @ReactMethod
    public void importBNBWallet(String privateKey, String password) {
        // Imports a BNB wallet from a private key and a password, with all three fields encrypted
        // together as one payload. The reply is read as a raw JsonObject rather than a model
        // class.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("privateKey", privateKey);
        map.put("password", password);
        Call<JsonObject> call = apiService.addBnbWallet (CryptoUtil.encryptPayload(map));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> rawResponse) {
                try{
                    // On 200, both data.privateKey and data.address must be present; otherwise the
                    // catch below logs the exception and no event is sent. The key is stored as
                    // the JSON text of the element, so a string value such as abc keeps its
                    // surrounding quote marks. The address uses getAsString and is stored bare.
                    if (rawResponse.code() == 200) {
                        String privateKey = new Gson().toJson(rawResponse.body().get("data").getAsJsonObject().get("privateKey"));
                        AppPreferences.getInstance().putString("bnc_wallet_PRIVATE_KEY", privateKey);
                        AppPreferences.getInstance().putString("bnb_wallet_address", rawResponse.body().get("data").getAsJsonObject().get("address").getAsString());
                        createImportBNBEvent(0,"importBNBWalletResult",rawResponse.body());

                    }else if (rawResponse.code() == 501) {
                        // 501 is reported through sendErrorResult with the localised unavailable
                        // text as plain text, not as a quoted JSON literal as in the ABBC create
                        // path.
                        sendErrorResult(501, "importBNBWalletResult", RRApp.getContext().getString(R.string.service_temporarily_unavailable));
                    }else{
                        // Retrofit fills body() only for 2xx codes, so 'message' is read from it
                        // only for 2xx codes other than 200. Every 4xx or 5xx code other than 501
                        // falls back to SurveyUtils.getErrorMessage.
                        if (rawResponse.body() != null) {
                            sendErrorResult(2, "importBNBWalletResult", rawResponse.body().get("message").getAsString());
                        } else {
                            sendErrorResult(2, "importBNBWalletResult", SurveyUtils.getErrorMessage(rawResponse));
                        }
                    }
                }catch (Exception e){
                    Log.d("", e.toString());
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendErrorResult(3, "importBNBWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));
                Log.d("", t.toString());
            }
        });
    }

    /**
     * Creates a BNB wallet protected by the given password. On 200 it sets the global
     * AppState.bnbWalletCreated flag before parsing, so the flag is already true even if a later
     * field read throws.
     */
    @ReactMethod
    private void createBNBallet(String password) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("password", password);

        Call<JsonObject> call = apiService.createBnbWallet (CryptoUtil.encryptPayload(map));

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> rawResponse) {
                try{
                    if (rawResponse.code() == 200) {
                        AppState.bnbWalletCreated = true;
                        String privateKey = new Gson().toJson(rawResponse.body().get("data").getAsJsonObject().get("privateKey"));
                        // This read requires data.unencryptedPrivateKey to be present. When the
                        // field is missing or JSON null, the handler jumps to the catch before any
                        // preference is written and no event is sent.
                        rawResponse.body().get("data").getAsJsonObject().get("unencryptedPrivateKey").getAsString();

                        AppPreferences.getInstance().putString("bnc_wallet_PRIVATE_KEY", privateKey);
                        AppPreferences.getInstance().putString("bnb_wallet_address", rawResponse.body().get("data").getAsJsonObject().get("address").getAsString());
                        createImportBNBEvent(0,"createBNBWalletResult",rawResponse.body());
                    }else if (rawResponse.code() == 501) {
                        sendErrorResult(501, "createBNBWalletResult", RRApp.getContext().getString(R.string.service_temporarily_unavailable));
                    }else{
                        if (rawResponse.body() != null) {
                            sendErrorResult(2, "createBNBWalletResult", rawResponse.body().get("message").getAsString());
                        } else {
                            sendErrorResult(2, "createBNBWalletResult", SurveyUtils.getErrorMessage(rawResponse));
                        }
                    }
                }catch (Exception e){
                    Log.d("", e.toString());
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendErrorResult(3, "createBNBWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));
                Log.d("", t.toString());
            }
        });
    }

    /**
     * Same payload shape as createImportAbbcEvent, but typed to JsonObject, so jsonResponse is the
     * server's JSON tree serialised again.
     */
    private void createImportBNBEvent(int resultCode , String namedResult, JsonObject jsonResponse) {
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse",jsonResponse != null ? new Gson().toJson(jsonResponse) : "");

        sendEvent(namedResult, map);
    }

    // pfl
    @ReactMethod
    private void createPlfWallet(String password) {
        // Creates a PLF wallet. The response model's data field is the new address itself, and it
        // is saved as 'pfl_wallet_address'.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("password", password);
        Call<PlfWalletResponse> call = apiService.createPlfWaller(CryptoUtil.encryptPayload(map));

        call.enqueue(new Callback<PlfWalletResponse>() {
            @Override
            public void onResponse(Call<PlfWalletResponse> call, Response<PlfWalletResponse> rawResponse) {
                try{
                    // resultCode is set in every branch. The error branch sends its event and
                    // returns, so only the 200 and 501 cases reach the shared send after the if
                    // chain.
                    int resultCode;
                    Object jsonResponse = "";
                    String errorMessage = "";
                    if (rawResponse.code() == 200) {
                        resultCode = 0;
                        AppPreferences.getInstance().putString("pfl_wallet_address",rawResponse.body().getData());
                        jsonResponse = rawResponse.body();
                    }else if (rawResponse.code() == 501) {
                        resultCode = 501;
                        // For 501 the message string becomes jsonResponse and is Gson-serialised
                        // later, so JS gets it in quotes under code 501.
                        jsonResponse = RRApp.getContext().getString(R.string.service_temporarily_unavailable);
                    }else{
                        resultCode = 2;
                        if (rawResponse.body() != null) {
                            errorMessage = rawResponse.body().getMessage();
                        } else {
                            errorMessage = SurveyUtils.getErrorMessage(rawResponse);
                        }
                        sendErrorResult(resultCode, "createPLFWalletResult", errorMessage);
                        return;
                    }
                    sendCreatePLFWalletResult(resultCode,"createPLFWalletResult", jsonResponse);
                }catch (Exception e){
                    Log.d("", e.toString());
                }
            }
            @Override
            public void onFailure(Call<PlfWalletResponse> call, Throwable t) {
                sendErrorResult(3, "createPLFWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Serialises either the PLF response model or, for 501, a plain string. The string case
     * produces a quoted JSON literal.
     */
    private void sendCreatePLFWalletResult(int resultCode , String namedResult, Object jsonResponse) {
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse",jsonResponse != null ? new Gson().toJson(jsonResponse) : "");

        sendEvent(namedResult, map);
    }

    //End PFL

    //ETH
    @ReactMethod
    public void importEthWallet(String privateKey, String password) {
        // Imports an ETH wallet. The request fields, branches and storage pattern match the BNB
        // import, with 'eth_wallet_' preference keys and ETH event names.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("privateKey", privateKey);
        map.put("password", password);
        Call<JsonObject> call = apiService.addEthWallet(CryptoUtil.encryptPayload(map));

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> rawResponse) {
                try{
                    if (rawResponse.code() == 200) {
                        // data.privateKey is stored as JSON text, so a string value keeps its
                        // quote marks, while the address is stored as bare text.
                        String privateKey = new Gson().toJson(rawResponse.body().get("data").getAsJsonObject().get("privateKey"));
                        AppPreferences.getInstance().putString("eth_wallet_PRIVATE_KEY", privateKey);
                        AppPreferences.getInstance().putString("eth_wallet_address", rawResponse.body().get("data").getAsJsonObject().get("address").getAsString());
                        sendEthWalletResult(0,"importEthWalletResult",rawResponse.body());

                    }else if (rawResponse.code() == 501) {
                        sendErrorResult(501, "importEthWalletResult", RRApp.getContext().getString(R.string.service_temporarily_unavailable));
                    }else{
                        if (rawResponse.body() != null) {
                            sendErrorResult(2, "importEthWalletResult", rawResponse.body().get("message").getAsString());
                        } else {
                            sendErrorResult(2, "importEthWalletResult", SurveyUtils.getErrorMessage(rawResponse));
                        }

                    }
                }catch (Exception e){
                    Log.d("", e.toString());
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendErrorResult(3, "importEthWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Creates an ETH wallet. Like the BNB create, it needs data.unencryptedPrivateKey to be
     * present before it writes preferences. Any exception in this handler ends it with no event
     * sent.
     */
    @ReactMethod
    private void createEthWallet(String password) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("password", password);
        Call<JsonObject> call = apiService.createEthWallet(CryptoUtil.encryptPayload(map));

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> rawResponse) {
                try{
                    if (rawResponse.code() == 200) {
                        String privateKey = new Gson().toJson(rawResponse.body().get("data").getAsJsonObject().get("privateKey"));
                        rawResponse.body().get("data").getAsJsonObject().get("unencryptedPrivateKey").getAsString();
                        AppPreferences.getInstance().putString("eth_wallet_PRIVATE_KEY", privateKey);
                        AppPreferences.getInstance().putString("eth_wallet_address", rawResponse.body().get("data").getAsJsonObject().get("address").getAsString());
                        sendEthWalletResult(0,"createETHWalletResult",rawResponse.body());

                    }else if (rawResponse.code() == 501) {
                        sendErrorResult(501, "createETHWalletResult", RRApp.getContext().getString(R.string.service_temporarily_unavailable));
                    }else{
                        if (rawResponse.body() != null) {
                            sendErrorResult(2, "createETHWalletResult", rawResponse.body().get("message").getAsString());
                        } else {
                            sendErrorResult(2, "createETHWalletResult", SurveyUtils.getErrorMessage(rawResponse));
                        }
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendErrorResult(3, "createETHWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));
                Log.d("", t.toString());
            }
        });
    }

    /**
     * ETH counterpart of createImportBNBEvent. It keeps the same resultCode and jsonResponse keys,
     * so JS can handle ETH and BNB results the same way.
     */
    private void sendEthWalletResult(int resultCode , String namedResult, JsonObject jsonResponse) {
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse",jsonResponse != null ? new Gson().toJson(jsonResponse) : "");
        sendEvent(namedResult, map);
    }

    //btc
    @ReactMethod
    public void importBTCWallet(String privateKey, String password) {
        // Imports a BTC wallet. Unlike the BNB and ETH imports, the private key is read with
        // getAsString, so 'btc_wallet_PRIVATE_KEY' holds the bare text without JSON quotes.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("privateKey", privateKey);
        map.put("password", password);
        Call<JsonObject> call = apiService.addBtcWaller(CryptoUtil.encryptPayload(map));

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> rawResponse) {
                try{
                    if (rawResponse.code() == 200) {
                        String privateKey = rawResponse.body().get("data").getAsJsonObject().get("privateKey").getAsString();
                        AppPreferences.getInstance().putString("btc_wallet_PRIVATE_KEY", privateKey);
                        AppPreferences.getInstance().putString("btc_wallet_address", rawResponse.body().get("data").getAsJsonObject().get("address").getAsString());
                        sendImportBTCWalletResult(0,"importBTCWalletResult",rawResponse.body());

                    }else if (rawResponse.code() == 501) {
                        sendErrorResult(501, "importBTCWalletResult", RRApp.getContext().getString(R.string.service_temporarily_unavailable));
                    }else{
                        if (rawResponse.body() != null) {
                            sendErrorResult(2, "importBTCWalletResult", rawResponse.body().get("message").getAsString());
                        } else {
                            sendErrorResult(2, "importBTCWalletResult", SurveyUtils.getErrorMessage(rawResponse));
                        }
                    }
                }catch (Exception e){
                    Log.d("", e.toString());
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendErrorResult(3, "importBTCWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));

            }
        });
    }

    @ReactMethod
    private void createBTCWallet(String password) {
        // Creates a BTC wallet with the given password. Handling matches importBTCWallet except
        // for the endpoint and the 'createBTCWalletResult' event name, and it reads no unencrypted
        // key field.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("password", password);
        Call<JsonObject> call = apiService.createBtcWaller(CryptoUtil.encryptPayload(map));

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> rawResponse) {
                try{
                    if (rawResponse.code() == 200) {
                        String privateKey = rawResponse.body().get("data").getAsJsonObject().get("privateKey").getAsString();
                        AppPreferences.getInstance().putString("btc_wallet_PRIVATE_KEY", privateKey);
                        AppPreferences.getInstance().putString("btc_wallet_address", rawResponse.body().get("data").getAsJsonObject().get("address").getAsString());
                        sendImportBTCWalletResult(0,"createBTCWalletResult",rawResponse.body());

                    }else if (rawResponse.code() == 501) {
                        sendErrorResult(501, "createBTCWalletResult", RRApp.getContext().getString(R.string.service_temporarily_unavailable));
                    }else{
                        if (rawResponse.body() != null) {
                            sendErrorResult(2, "createBTCWalletResult", rawResponse.body().get("message").getAsString());
                        } else {
                            sendErrorResult(2, "createBTCWalletResult", SurveyUtils.getErrorMessage(rawResponse));
                        }

                    }
                }catch (Exception e){
                    Log.d("", e.toString());
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendErrorResult(3, "createBTCWalletResult", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Used by both the BTC import and create calls. The event name argument is the only thing that
     * tells JS which of the two finished.
     */
    private void sendImportBTCWalletResult(int resultCode , String namedResult, JsonObject jsonResponse) {
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse",jsonResponse != null ? new Gson().toJson(jsonResponse) : "");
        sendEvent(namedResult, map);
    }

    /**
     * Passcode resets for ADC, TNC and PLF pass the old and new values through unchanged; this
     * module does no checking of its own here.
     */
    @ReactMethod
    public void resetADCPasscode(String existingPasscode, String nextPasscode){
        updateWalletPasscode.resetAdcPasscode(existingPasscode, nextPasscode);
    }

    @ReactMethod
    public void resetTNCPasscode(String existingPasscode, String nextPasscode){
        updateWalletPasscode.changeTncPasscode(existingPasscode, nextPasscode);
    }

    @ReactMethod
    public void resetPLFPasscode(String existingPasscode, String nextPasscode){
        updateWalletPasscode.resetPlfPasscode(existingPasscode, nextPasscode);
    }

    /**
     * The ABBC and BTC key reveals take no password from JS, while the BNB and ETH reveals pass
     * one through. All four only delegate to the passcode helper.
     */
    @ReactMethod
    public void revealABBCPrivateKey() {
        updateWalletPasscode.revealAbbcPrivateKey();
    }

    @ReactMethod
    public void revealBTCPrivateKey() {
        updateWalletPasscode.revealBtcPrivateKey();
    }

    @ReactMethod
    public void revealBNBPrivateKey(String password) {
        updateWalletPasscode.revealBnbPrivateKey(password);
    }

    @ReactMethod
    public void revealETHPrivateKey(String password) {
        updateWalletPasscode.revealEthPrivateKey(password);
    }

    /**
     * React Native's NativeEventEmitter calls addListener and removeListeners on any module that
     * emits events. This module keeps no listener count, so both bodies are empty.
     */
    @ReactMethod
    public void addListener(String eventName) {

    }

    @ReactMethod
    public void removeListeners(Integer count) {

    }

    /**
     * Sends a 'TCNBalance' event holding only the balance string, with no result code or error
     * text.
     */
    private void sendTCNBalanceEvent(String balance) {
        WritableMap map = Arguments.createMap();
        map.putString("balance", balance);
        sendEvent("TCNBalance", map);
    }

    /**
     * Sends the TNC wallet creation result. jsonResponse carries an error message, or an empty
     * string with code 0 on success.
     */
    private void sendCreateTNCWalletResult(int resultCode , String jsonResponse){
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse",jsonResponse);

        sendEvent("createTNCWalletResult", map);
    }

    /**
     * Builds a fixed list of ten items for the test event. For i = 7 the item is id '7' and title
     * 'title_00007', because %05d pads the number to five digits.
     */
    private void sendAssetsListResultForTestEvent() {
        WritableMap map = Arguments.createMap();
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < 10; i++) {
            WritableMap item = Arguments.createMap();
            item.putString("id", String.format("%d", i));
            item.putString("title", String.format("title_%05d", i));
            array.pushMap(item);
        }
        map.putArray("resultList", array);
        sendEvent("assetsListResultForTest", map);
    }

    /**
     * Only asks the CallbackHub view model to fetch the balance, passing false for both flags.
     * Nothing is returned here; this module reports balances only from the hub listeners set in
     * the constructor, for example as 'tncBalance'.
     */
    @ReactMethod
    public void getTNCBalance(boolean isRefresh) {

        CallbackHub.getInstance().getViewModel().fetchTncBalance(false , false);
    }

    @ReactMethod
    public void getADCBalance(boolean isRefresh) {
        CallbackHub.getInstance().getViewModel().fetchAdcBalance(false , false);
    }

    @ReactMethod
    public void getABBCBalance(boolean isRefresh) {
        CallbackHub.getInstance().getViewModel().fetchAbbcBalance(false , false);
    }

    @ReactMethod
    public void getPLFBalance(boolean isRefresh) {
        CallbackHub.getInstance().getViewModel().fetchPlfBalance(false , false);
    }

    @ReactMethod
    public void getBNBBalance(boolean isRefresh) {
        CallbackHub.getInstance().getViewModel().fetchBnbBalance(false , false);
    }

    /**
     * STRM, GSTRM and ETH pass Boolean.FALSE as the second flag. The value is the same false that
     * the other coins pass.
     */
    @ReactMethod
    public void getSTRMBalance(boolean isRefresh) {
        CallbackHub.getInstance().getViewModel().fetchStrmBalance(false , Boolean.FALSE);
    }

    @ReactMethod
    public void getGSTRMBalance(boolean isRefresh) {
        CallbackHub.getInstance().getViewModel().fetchGstrmBalance(false , Boolean.FALSE);
    }

    @ReactMethod
    public void getETHBalance(boolean isRefresh) {
        CallbackHub.getInstance().getViewModel().fetchEthBalance(false , Boolean.FALSE);
    }

    @ReactMethod
    public void getBTCBalance(boolean isRefresh) {
        CallbackHub.getInstance().getViewModel().fetchBtcBalance(false , false);
    }

    /**
     * Answers at once with the fixed ten-item test list rather than any server data.
     */
    @ReactMethod
    public void getAssetsListForTest() {
        sendAssetsListResultForTestEvent();
    }

    /**
     * Triggers the hub's refresh of all wallets with TRUE and FALSE. This module emits
     * 'allWalletItems' only from the wallet-items listener registered in the constructor.
     */
    @ReactMethod
    public void getAllWalletsList(boolean refresh) {
        CallbackHub.getInstance().getViewModel().refreshAllWallets(Boolean.TRUE , Boolean.FALSE);

    }

    /**
     * Serialises the whole wallet item list with Gson and reports resultCode 0 in every case.
     */
    private void sendAllWallets(ArrayList<WalletItem> walletItems) {
        WritableMap map = Arguments.createMap();
        map.putString("jsonResponse",new Gson().toJson(walletItems));
        map.putInt("resultCode", 0);

        sendEvent("allWalletItems", map);
    }

    /**
     * Builds the balance payload. The event name is the coin key, such as 'btcBalance', and
     * errorMessage is empty on success.
     */
    private void sendBalanceEvent(int resultCode,String eventName,String balance,String error){
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("balance", balance);
        map.putString("errorMessage", error);
        sendEvent(eventName, map);
    }

    /**
     * The transfer methods pass their arguments to the transfer helper, whose parameter order
     * differs by coin.
     */
    @ReactMethod
    public void getBnbTransfer(String password,String amount,String toAddress,String gasAmount){
       walletTransfer.transferBnb(password, amount, toAddress, gasAmount);
    }


    @ReactMethod
    public void getGasFee(){
        walletTransfer.fetchGasFee();
    }

    @ReactMethod
    public void getBTCFee(){
       walletTransfer.fetchBtcFee();
    }

    @ReactMethod
    public void getEthGasFee(){
        walletTransfer.fetchEthGasFee();
    }

    /**
     * ETH takes the gas fee as a Double while the other transfers take fee strings, so JS must
     * send a number here.
     */
    @ReactMethod
    public void getEthTransfer(String password,String amount,String toAddress, Double gasFee){
        walletTransfer.transferEth(password, amount, toAddress, gasFee);
    }

    @ReactMethod
    public void getStrmTransfer(String password,String amount,String toAddress,String gasAmount){
        Log.e("strmtransfer", "amount: "+amount+" gasFee: "+gasAmount);
        walletTransfer.transferStrm(password, amount, toAddress, gasAmount);
    }

    @ReactMethod
    public void getGstrmTransfer(String password,String amount,String toAddress,String gasAmount){
        walletTransfer.transferGstrm(password, amount, toAddress, gasAmount);
    }

    /**
     * transferTnc takes the address before the amount, so the two are swapped relative to this
     * method's JS argument order. The ADC and PLF transfers below swap them the same way.
     */
    @ReactMethod
    public void getTncTransfer(String password,String amount,String toAddress,String gasFee){
        walletTransfer.transferTnc(password, toAddress, amount, gasFee);
    }

    @ReactMethod
    public void getAdcTransfer(String password,String amount,String toAddress,String gasFee){
        walletTransfer.transferAdc(password, toAddress, amount, gasFee);
    }

    /**
     * Only the address and amount reach transferAbbc, with an empty string as its third argument.
     */
    @ReactMethod
    public void getAbbcTransfer(String password,String amount,String toAddress){
        walletTransfer.transferAbbc(toAddress, amount, "");
    }

    @ReactMethod
    public void getBtcTransfer(String password,String amount,String toAddress){
        walletTransfer.transferBtc(password, amount, toAddress);
    }

    @ReactMethod
    public void getPlfTransfer(String password,String amount,String toAddress,String gasFee){
        walletTransfer.transferPlf(password, toAddress, amount, gasFee);

    }

    /**
     * The history calls forward page and pageSize unchanged. RR point and BTC history take no
     * paging, and pending transactions are selected by the coinType string.
     */
    @ReactMethod
    public void getADCWalletHistory(int page,int pageSize){
        walletHistory.fetchAdcHistory(page, pageSize);
    }

    @ReactMethod
    public void getABBCWalletHistory(int page,int pageSize) {
        walletHistory.fetchAbbcHistory(page, pageSize);
    }

    @ReactMethod
    public void getTNCWalletHistory(int page,int pageSize) {
        walletHistory.fetchTncHistory(page, pageSize);
    }

    @ReactMethod
    public void getRRPointHistory(){
        walletHistory.fetchRrPointHistory();
    }

    @ReactMethod
    public void getPendingTransactions(String coinType){
        walletHistory.fetchPendingHistory(coinType);
    }

    @ReactMethod
    public void getBTCWalletHistory(){
        walletHistory.fetchBtcHistory();
    }

    @ReactMethod
    public void getETHWalletHistory(int page,int pageSize){
        walletHistory.fetchEthHistory(page, pageSize);
    }

    @ReactMethod
    public void getBNBWalletHistory(int page,int pageSize){
        walletHistory.fetchBnbHistory(page, pageSize);
    }

    @ReactMethod
    public void getPLFWalletHistory(int page,int pageSize){
        walletHistory.fetchPlfHistory(page, pageSize);
    }

    @ReactMethod
    public void getSTRMWalletHistory(int page,int pageSize){
        walletHistory.fetchStrmHistory(page, pageSize);
    }

    @ReactMethod
    public void getGSTRMWalletHistory(int page,int pageSize){
        walletHistory.fetchGstrmHistory(page, pageSize);
    }

    /**
     * The ABBC resource calls forward the CPU, network and RAM amounts as Doubles to the resource
     * helper.
     */
    @ReactMethod
    public void getABBCResources(){
        abbcResources.getResources();
    }

    @ReactMethod
    public void buyABBCResources(Double cpuAmount, Double netAmount){
        abbcResources.buyResources(cpuAmount, netAmount);
    }

    @ReactMethod
    public void sellABBCResources(Double cpuAmount, Double netAmount){
        abbcResources.sellResources(cpuAmount, netAmount);
    }

    @ReactMethod
    public void buyRam(Double ramAmount) {
        abbcResources.buyRam(ramAmount);
    }

    @ReactMethod
    public void sellRam(Double ramAmount) {
        abbcResources.sellRam(ramAmount);
    }

    /**
     * Validates the passcode, then creates a TNC wallet through TNCWalletManager for the email
     * that manager has stored under 'USER_EMAIL'.
     */
    @ReactMethod
    public void createTNCWallet(String passcode){
        // Trimming first means surrounding spaces do not count: ' 123456 ' becomes '123456' and
        // passes the length test.
        passcode = passcode.trim();

        if (passcode.isEmpty()) {
            sendCreateTNCWalletResult(1, RRApp.getContext().getString(R.string.wallet_passcode_is_blank));
            return;
        }

        // Only the length is tested: after trimming, any six characters pass, while five or seven
        // give result code 2.
        if (passcode.length() != 6) {
            sendCreateTNCWalletResult(2, RRApp.getContext().getString(R.string.wallet_passcode_must_be_6_digits));
            return;
        }

        TNCWalletManager tncWalletManager = new TNCWalletManager();
        String email = TNCWalletManager.getInfo(RRApp.getContext(),"USER_EMAIL");
        Log.d("TNCCreateWallet","email: "+email);
        tncWalletManager.createWallet(email, passcode, new TNCWalletManager.ITNCWalletAPIResult() {
            @Override
            public void onTNCWalletResult(boolean success, JSONObject jsonImportResult) {
                String errorMessage = "";
                // On success the address from data.walletAddress is saved back into the manager's
                // own store. The KYC move-screen event is then sent before the code-0 result.
                if (success) {
                    try {
                        String wallet_address = jsonImportResult.getJSONObject("data").getString("walletAddress");
                        Log.d("TNCCreateWallet","Wallet Address: "+wallet_address);
                        TNCWalletManager.setInfo(RRApp.getContext(),"WALLET_ADDRESS",wallet_address);
                        updateWalletInfo(wallet_address, email);
                        sendCreateTNCWalletResult(0, errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    sendCreateTNCWalletResult(3, RRApp.getContext().getString(R.string.something_went_wrong));
                }
            }
        });
    }

    /**
     * ADC counterpart of createTNCWallet, with the same codes 1, 2, 3 and 0. On success it returns
     * the wallet address in 'data' rather than an empty string.
     */
    @ReactMethod
    public void createAdcWallet(String passcode){
        passcode = passcode.trim();
        if (passcode.isEmpty()) {
            sendCreateADCWalletResult(1, RRApp.getContext().getString(R.string.wallet_passcode_is_blank));
            return;
        }

        if (passcode.length() != 6) {
            sendCreateADCWalletResult(2, RRApp.getContext().getString(R.string.wallet_passcode_must_be_6_digits));
            return;
        }

        ADCWalletManager adcWalletManager = new ADCWalletManager();
        String email = ADCWalletManager.getInfo(RRApp.getContext(),"USER_EMAIL");
        Log.d("ADCCreateWallet","email: "+email);
        adcWalletManager.createWallet(email, passcode, new ADCWalletManager.IADCWalletAPIResult() {
            @Override
            public void onADCWalletResult(boolean success, JSONObject jsonImportResult) {
                if (success) {
                    try {
                        String wallet_address = jsonImportResult.getJSONObject("data").getString("walletAddress");
                        Log.d("ADCCreateWallet","Wallet Address: "+wallet_address);
                        Log.d("ADCCreateWallet-Json","Wallet JSON: "+jsonImportResult);
                        ADCWalletManager.setInfo(RRApp.getContext(),"WALLET_ADDRESS",wallet_address);
                        updateWalletInfo(wallet_address, email);
                        sendCreateADCWalletResult(0,wallet_address);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    sendCreateADCWalletResult(3, RRApp.getContext().getString(R.string.something_went_wrong));
                }
            }
        });

    }

    /**
     * The ADC result uses the key 'data' instead of 'jsonResponse', so JS must read a different
     * field than for the other wallet events. data holds the address on success, or the error text
     * otherwise.
     */
    private void sendCreateADCWalletResult(int resultCode , String data){
        Log.d("createADCWalletResult", data);

        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("data",data);

        sendEvent("createADCWalletResult", map);
    }

    /**
     * Called after TNC or ADC wallet creation. It only sends the base module's move-screen event
     * with 'KYC'.
     */
    private void updateWalletInfo(String walletAdress, String email) {
        sendMoveScreenEvent("KYC");
    }

    /**
     * Fetches the user's RR point data and emits 'RRPointInfo'. The code is 0 with the Gson of the
     * body, 1 with the extracted error text, or 2 when no response arrived.
     */
    @ReactMethod
    private void getRRPointInfo(){
        Log.d("getRRPointInfoResult", "jsonResponse");
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        Call<RRPointBO> call = apiService.getRRPointData(CryptoUtil.encryptPayload(map));
        call.enqueue(new Callback<RRPointBO>() {
            @Override
            public void onResponse(Call<RRPointBO> call, Response<RRPointBO> rawResponse) {
                Log.d("getRRPointInfoResult", "" + rawResponse);

                if (rawResponse.code() == 200) {
                    RRPointBO pointInfo = rawResponse.body();
                    sendgetRRPointInfoResult(0, "RRPointInfo", new Gson().toJson(pointInfo));
                } else {
                    sendgetRRPointInfoResult(1, "RRPointInfo", SurveyUtils.getErrorMessage(rawResponse));
                }
            }

            @Override
            public void onFailure(Call<RRPointBO> call, Throwable t) {
                sendgetRRPointInfoResult(2, "RRPointInfo", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Shared by getRRPointInfo and buyRRpoint. The event name argument separates 'RRPointInfo'
     * from 'BuyRRPoint', and the payload keys are identical.
     */
    private void sendgetRRPointInfoResult(int resultCode , String namedResult, String jsonResponse){
        Log.d("getRRPointInfoResult", jsonResponse);

        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse",jsonResponse);
        sendEvent(namedResult, map);
    }

    /**
     * Requests the user's level data, sending the device's default language code, such as en,
     * along with the user id.
     */
    @ReactMethod
    public void getUserLevel() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("language", Locale.getDefault().getLanguage());
        Call<KYCMainResponse> call = apiService.getLevelData(CryptoUtil.encryptPayload(map));
        call.enqueue(new Callback<KYCMainResponse>() {
            @Override
            public void onResponse(Call<KYCMainResponse> call, Response<KYCMainResponse> rawResponse) {
                int resultCode;
                String jsonResponse;

                // isSuccessful accepts any 2xx code, unlike the exact 200 tests elsewhere. For
                // example, a 204 with a null body gives code 0, and Gson renders the null as the
                // text null.
                if (rawResponse.isSuccessful()) {
                    resultCode = 0;
                    Log.d("getUserLevel", String.valueOf(rawResponse.body()));
                    jsonResponse = new Gson().toJson(rawResponse.body());
                } else {
                    resultCode = 1;
                    jsonResponse = SurveyUtils.getErrorMessage(rawResponse);
                }
                sendgetUserLevelResult(resultCode,"getUserLevelInfo", jsonResponse);
            }

            @Override
            public void onFailure(Call<KYCMainResponse> call, Throwable t) {
                sendgetUserLevelResult(2, "getUserLevelInfo", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    private void sendgetUserLevelResult(int resultCode , String namedResult, String jsonResponse){
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse",jsonResponse);
        sendEvent(namedResult, map);
    }

    /**
     * Converts a coin amount into RR points and reports the outcome as 'BuyRRPoint' with codes 0,
     * 1 or 2.
     */
    @ReactMethod
    private void buyRRpoint(String selectedCoin,String password,String amount) {

        ApiService apiService =ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", AppPreferences.getInstance().getString("loginuser"));
        map.put("coinType", selectedCoin);
        map.put("amount", amount);
        // For ABBC, the password field is filled with the private key saved as 'ABBCKey' by the
        // ABBC import or create calls, and the password argument is not sent. Every other coin
        // sends the password given.
        if (selectedCoin.equalsIgnoreCase("ABBC")) {
            map.put("password", AppPreferences.getInstance().getString("ABBCKey"));
        }
        else {
            map.put("password", password);
        }
        Call<ConvertCryptoResponse> call = apiService.convertCryptoToRRP(CryptoUtil.encryptPayload(map));
        call.enqueue(new Callback<ConvertCryptoResponse>() {
            @Override
            public void onResponse(Call<ConvertCryptoResponse> call, Response<ConvertCryptoResponse> rawResponse) {
                Log.d("getRRPointInfoResult", "jsonResponse");

                if (rawResponse.code() == 200) {
                    ConvertCryptoResponse root = rawResponse.body();
                    sendgetRRPointInfoResult(0, "BuyRRPoint", new Gson().toJson(root));
                } else {
                    sendgetRRPointInfoResult(1, "BuyRRPoint", SurveyUtils.getErrorMessage(rawResponse));
                }
            }

            @Override
            public void onFailure(Call<ConvertCryptoResponse> call, Throwable t) {
                sendgetRRPointInfoResult(2, "BuyRRPoint", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Public, unlike the other senders. It uses the same resultCode and jsonResponse keys as the
     * success helpers, but jsonResponse here holds plain message text, not JSON.
     */
    public void sendErrorResult(int resultCode , String namedResult, String jsonResponse){
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse", jsonResponse);
        sendEvent(namedResult, map);
    }

    /**
     * Maps the formatted value pushed by a hub listener to a result code and the balance text
     * shown in JS.
     */
    private void checkgetBalanceWalletResponse(String returnValue, String currentCoinSym){
        String errorMessage = "";
        int resultCode;
        String balance;
        // Traced cases: '--' gives 501 and keeps '--' as the balance. 'error' gives 1 and
        // 'failure' gives 2, both with balance 0.0. An empty string gives 0 with 0.0, '1.5' gives
        // 0 with '1.5', and null gives 1 with 0.0.
        if (returnValue != null) {
            if (returnValue.equals("--")) {
                resultCode = 501;
                errorMessage = RRApp.getContext().getString(R.string.service_temporarily_unavailable);
                balance = "--";
            } else if (returnValue.equals("error")) {
                resultCode = 1;
                errorMessage = RRApp.getContext().getString(R.string.something_went_wrong);
                balance = "0.0";
            } else if (returnValue.equals("failure")) {
                resultCode = 2;
                errorMessage = RRApp.getContext().getString(R.string.something_went_wrong);
                balance = "0.0";
            } else {
                resultCode = 0;
                if (returnValue.equals("")) {
                    balance = "0.0";
                }else {
                    balance = returnValue;
                }
            }
        }else{
            resultCode = 1;
            errorMessage = RRApp.getContext().getString(R.string.something_went_wrong);
            balance = "0.0";
        }
        System.out.println("------> balance: " + balance);
        Log.e("walletBalance",returnValue + currentCoinSym);
        // The coin key supplied by the listener becomes the event name, so each coin has its own
        // balance event.
        sendBalanceEvent(resultCode, currentCoinSym, balance,errorMessage);
    }
}
