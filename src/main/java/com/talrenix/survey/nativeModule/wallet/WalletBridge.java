/*
 * Relays wallet transfer and fee requests from the React Native side and reports each outcome back
 * as a named event. Two transfers go through wallet manager objects held by the bridge, which call
 * back with a success flag and a JSON result. All other operations build a string map carrying the
 * stored login user id, pass it through CryptoUtil.encryptPayload, and enqueue an asynchronous
 * Retrofit call. Every outcome ends in one of three send methods, which emit a map holding
 * resultCode and jsonResponse through the owning native module under an operation-specific event
 * name. Codes follow one scheme: 0 for success, 1 for a rejected transfer or a non-200 reply, 2
 * for a call that failed without any HTTP response.
 */
package com.talrenix.survey.nativeModule.wallet;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.nativeModule.RRBaseNativeModule;
import com.talrenix.survey.utils.CryptoUtil;
import com.sigmachain.tnc.wallet.ADCWalletManager;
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

/**
 * Public methods return void and report only through events, so a caller must listen for the
 * matching event name rather than expect a return value.
 */
public class WalletBridge {

    /**
     * Created once per bridge and reused for every transfer of this kind.
     */
    private final TNCWalletManager tncWalletManager = new TNCWalletManager();
    private final ADCWalletManager adcWalletManager = new ADCWalletManager();
    /**
     * Every send method dereferences this, so a bridge built with null fails as soon as the first
     * result arrives.
     */
    RRBaseNativeModule reactModule = null;

    public WalletBridge(RRBaseNativeModule reactModule){
        this.reactModule=reactModule;
    }

    /**
     * Maps the manager's callback onto the transferTNC event. String.valueOf turns a null output
     * into the text "null" rather than throwing. On failure the output is discarded, and the
     * localized transaction_failed text is sent with code 1.
     */
    private void onTncTransferResult(boolean result, JSONObject output) {
        if(result)
            sendSuccess(0,"transferTNC",String.valueOf(output));
        else
        sendResult(1,"transferTNC",RRApp.getContext().getString(R.string.transaction_failed));
    }
    /**
     * Same mapping as the TNC handler, but under the transferADC event.
     */
    private void onAdcTransferResult(boolean result, JSONObject output) {
        if(result)
            sendSuccess(0,"transferADC",String.valueOf(output));
        else
            sendResult(1,"transferADC",RRApp.getContext().getString(R.string.transaction_failed));
    }
    /**
     * Reads the email stored under USER_EMAIL and hands it to the manager together with the
     * password. The outcome arrives later through onTncTransferResult.
     */
    public void transferTnc(String accountPassword, String toAddress, String amount, String memo) {
        HashMap<String, String> params = new HashMap<>();
        String email =TNCWalletManager.getInfo(RRApp.getContext(),"USER_EMAIL");
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("email",email);
        tncWalletManager.trasfer(email,accountPassword, toAddress, amount,memo,
                (success, output) -> onTncTransferResult(success,output));
    }
    /**
     * Mirrors transferTnc, but uses the ADC manager and its stored USER_EMAIL value, and routes
     * the outcome to onAdcTransferResult.
     */
    public void transferAdc(String accountPassword, String toAddress, String amount, String memo) {
        HashMap<String, String> params = new HashMap<>();
        String email =ADCWalletManager.getInfo(RRApp.getContext(),"USER_EMAIL");
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("email",email);
        adcWalletManager.transfer(email,accountPassword, toAddress, amount,memo,
                (success, output) -> onAdcTransferResult(success,output));
    }
    public void transferPlf(String accountPassword, String toAddress, String amount, String memo) {
        // A fresh ApiService proxy is created from the shared Retrofit instance on every call. The
        // same pattern repeats in each network method below.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("to", toAddress);
        params.put("memo", memo);
        params.put("password", accountPassword);
        params.put("amount",amount);

        // The password, destination, amount and memo travel only inside the encrypted payload,
        // never as separate request fields.
        apiService.transferPLF(CryptoUtil.encryptPayload(params)).enqueue(new Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
                // Only an exact 200 counts as success. For example, a 201 or 204 reply takes the
                // error branch, and its message comes from SurveyUtils.getErrorMessage.
                if (response.code() == 200) {
                    // The parsed body is re-serialized to JSON text with a new Gson. A null body
                    // becomes the string "null".
                    sendSuccess(0,"transferPLF",new Gson().toJson(response.body()));
                } else {
                    sendResult(1,"transferPLF",SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                // Reached when no HTTP response exists at all, such as a connection failure. The
                // throwable is ignored and a generic localized message goes out with code 2.
                sendResult(2,"transferPLF",RRApp.getContext().getString(R.string.transaction_failed));
            }
        });
    }
    /**
     * Unlike transferPlf, this method has no memo. The toAddress argument is stored under the key
     * senderAddress, and the same key mapping appears in the other gas-based transfers below.
     */
    public void transferBtc(String password, String amount, String toAddress) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("amount", amount);
        params.put("senderAddress", toAddress);
        params.put("password", password);
        apiService.transferBtc(CryptoUtil.encryptPayload(params)).enqueue(new Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                if (response.code() == 200) {
                    sendSuccess(0,"transferBTC",new Gson().toJson(response.body()));
                } else {
                    sendResult(1,"transferBTC",SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                sendResult(2,"transferBTC",RRApp.getContext().getString(R.string.transaction_failed));
            }
        });
    }

    /**
     * Sends only the user id. Every branch replies through sendResultWithStatus under BTCFee, and
     * network failure uses the something_went_wrong text rather than transaction_failed.
     */
    public void fetchBtcFee() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        apiService.getFeesBtc(CryptoUtil.encryptPayload(params)).enqueue(new Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                if (response.code() == 200) {
                    sendResultWithStatus(0,"BTCFee",new Gson().toJson(response.body()));
                } else {
                    sendResultWithStatus(1,"BTCFee", SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                sendResultWithStatus(2,"BTCFee",RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * The gasAmount string is forwarded unchanged, so any formatting is up to the caller.
     */
    public void transferBnb(String password, String amount, String toAddress,String gasAmount) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("amount", amount);
        params.put("senderAddress", toAddress);
        params.put("password", password);
        params.put("gasAmount", gasAmount);

        apiService.transferBnb(CryptoUtil.encryptPayload(params)).enqueue(new Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                if (response.code() == 200) {
                    sendSuccess(0,"transferBNB",new Gson().toJson(response.body()));
                } else {
                    sendResult(1,"transferBNB",SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                sendResult(2,"transferBNB",RRApp.getContext().getString(R.string.transaction_failed));
            }
        });
    }

    /**
     * Same shape as transferBnb, but it calls the transferGStream endpoint and reports under
     * transferGSTRM.
     */
    public void transferGstrm(String password, String amount, String toAddress,String gasAmount) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("amount", amount);
        params.put("senderAddress", toAddress);
        params.put("password", password);
        params.put("gasAmount", gasAmount);

        // Results follow the usual scheme: 0 on a 200 reply, 1 with the server's error message
        // otherwise, and 2 on transport failure.
        apiService.transferGStream(CryptoUtil.encryptPayload(params)).enqueue(new Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                if (response.code() == 200) {
                    sendSuccess(0,"transferGSTRM",new Gson().toJson(response.body()));
                } else {
                    sendResult(1,"transferGSTRM",SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                sendResult(2,"transferGSTRM",RRApp.getContext().getString(R.string.transaction_failed));
            }
        });
    }

    /**
     * Calls the transferBnbToken endpoint but reports under transferSTRM, so the listener must use
     * that event name.
     */
    public void transferStrm(String password, String amount, String toAddress,String gasAmount) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("amount", amount);
        params.put("senderAddress", toAddress);
        params.put("password", password);
        params.put("gasAmount", gasAmount);

        apiService.transferBnbToken(CryptoUtil.encryptPayload(params)).enqueue(new Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                if (response.code() == 200) {
                    sendSuccess(0,"transferSTRM",new Gson().toJson(response.body()));
                } else {
                    sendResult(1,"transferSTRM",SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                sendResult(2,"transferSTRM",RRApp.getContext().getString(R.string.transaction_failed));
            }
        });
    }

    /**
     * Takes no password. The payload instead carries the values stored in AppPreferences under
     * ABBCKey and ABBCName, sent as privateKey and senderAddress. The destination goes under the
     * key recieverAddress, spelled exactly as the request field.
     */
    public void transferAbbc(String toAddress,String amount,String memo) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("privateKey", AppPreferences.getInstance().getString("ABBCKey"));
        params.put("senderAddress", AppPreferences.getInstance().getString("ABBCName"));
        params.put("recieverAddress", toAddress);
        // The amount parameter is overwritten with its parsed-then-formatted form, so the map
        // receives the output of formatDecimal rather than the raw input text.
        double amt = SurveyUtils.parseLocalizedDouble(amount);
        amount = SurveyUtils.formatDecimal(amt);
        params.put("amount", amount);
        params.put("memo", memo);
        apiService.transferAbbc(CryptoUtil.encryptPayload(params)).enqueue(new Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                if (response.code() == 200) {
                    sendSuccess(0,"transferABBC",new Gson().toJson(response.body()));
                } else {
                    sendResult(1,"transferABBC",SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                sendResult(2,"transferABBC",RRApp.getContext().getString(R.string.transaction_failed));
            }
        });
    }

    public void fetchEthGasFee() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        // The response is typed as Object, so the body is whatever Gson produced and is simply
        // re-serialized to JSON text on success.
        apiService.getEthFees(CryptoUtil.encryptPayload(params)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    // Fee lookups use sendResultWithStatus. It builds the same payload as the
                    // other send methods, so listeners see an identical shape.
                    sendResultWithStatus(0,"EthGasFee",new Gson().toJson(response.body()));
                } else {
                    sendResultWithStatus(1,"EthGasFee", SurveyUtils.getErrorMessage(response));
                }
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                sendResultWithStatus(2,"EthGasFee",RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Success goes through sendResultWithStatus while both error paths use sendResult, all under
     * the GasFee event. Because the send methods build identical maps, the listener cannot tell
     * which one fired; only resultCode distinguishes the cases.
     */
    public void fetchGasFee(){
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        apiService.getBnbFees(CryptoUtil.encryptPayload(params)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.code() == 200) {
                    sendResultWithStatus(0,"GasFee",new Gson().toJson(response.body()));
                } else {
                    sendResult(1,"GasFee",SurveyUtils.getErrorMessage(response));
                }
            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                sendResult(2,"GasFee",RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Unlike the other gas-based transfers, gasAmount arrives as a Double.
     */
    public void transferEth(String password, String amount, String toAddress, Double gasAmount) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("amount", amount);
        params.put("senderAddress", toAddress);
        params.put("password", password);
        // String.valueOf on the boxed Double decides the text sent. For example, 21000 becomes
        // "21000.0" and a null argument becomes "null", not an exception.
        params.put("gasAmount", String.valueOf(gasAmount));
        apiService.transferEth(CryptoUtil.encryptPayload(params)).enqueue(new Callback<com.google.gson.JsonObject>() {
            @Override
            public void onResponse(Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                if (response.code() == 200) {
                    sendSuccess(0,"transferETH",new Gson().toJson(response.body()));
                } else {
                    sendResult(1,"transferETH",SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<com.google.gson.JsonObject> call, Throwable t) {
                sendResult(2,"transferETH",RRApp.getContext().getString(R.string.transaction_failed));
            }
        });
    }

    /**
     * Builds a fresh map with the integer resultCode and the string jsonResponse, then emits it
     * through the React module under eventName.
     */
    public void sendResult(int resultCode,String eventName,String jsonResponse){
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse", jsonResponse);
        reactModule.sendEvent(eventName, map);
    }

    /**
     * Same body as sendResult. Only the arguments passed in change the event, so callers may use
     * either method for success or failure.
     */
    public void sendSuccess(int resultCode,String eventName,String jsonResponse){
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse", jsonResponse);
        reactModule.sendEvent(eventName, map);
    }
    /**
     * Also identical to sendResult. The fee lookups use it, apart from the error paths of
     * fetchGasFee.
     */
    public void sendResultWithStatus(int resultCode,String eventName,String jsonResponse){
        WritableMap map = Arguments.createMap();
        map.putInt("resultCode", resultCode);
        map.putString("jsonResponse", jsonResponse);
        reactModule.sendEvent(eventName, map);
    }
}
