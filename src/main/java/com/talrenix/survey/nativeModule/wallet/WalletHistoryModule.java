/*
 * Fetches transaction history for several wallets and passes each outcome to the React Native side
 * as a named event. Most fetch methods put the stored "loginuser" id into a request, encrypt it
 * with CryptoUtil.encryptPayload, and enqueue it on a Retrofit ApiService. The Retrofit callback
 * then serializes the body with Gson and passes it to sendResult under a per-wallet event name.
 * Two wallets instead go through wallet-manager callback interfaces, and sendAdcHistory or
 * sendTncHistory serialize their lists. Every event carries a resultCode (0 success, 1
 * unsuccessful or error reply, 2 transport failure) and a jsonResponse string. The only shared
 * state is the reactModule that emits the events.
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
import com.talrenix.survey.wallet_staking_survey.model.PendingTransactions.PendingTransactionsResponse;
import com.talrenix.survey.wallet_staking_survey.model.abbcwallet.AbbcHistoryMainResponse;
import com.talrenix.survey.wallet_staking_survey.model.abbcwallet.AbbcHistoryRequest;
import com.talrenix.survey.wallet_staking_survey.ui.bnbWallet.model.BnbWalletRequest;
import com.talrenix.survey.wallet_staking_survey.ui.bnbWallet.model.BnbWalletResponse;
import com.talrenix.survey.wallet_staking_survey.ui.stream_wallet.Model.StreamWalletRequest;
import com.talrenix.survey.wallet_staking_survey.ui.stream_wallet.Model.StreamWalletResponse;
import com.sigmachain.tnc.wallet.ADCWalletManager;
import com.sigmachain.tnc.wallet.TNCWalletManager;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;

import prefs.AppPreferences;
import btcwallet.BtcHistoryResponse;
import ethwallet.EthHistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import survey.util.SurveyUtils;

/**
 * Has no return values: each public fetch method returns at once, and its result reaches
 * JavaScript only as a later event emitted from a callback.
 */
public class WalletHistoryModule {
    /**
     * Bridge module that every send method emits through via sendEvent; the constructor sets it,
     * and no method replaces it.
     */
    RRBaseNativeModule reactModule = null;

    public WalletHistoryModule(RRBaseNativeModule reactModule) {
        this.reactModule = reactModule;
    }

    /**
     * Asks ADCWalletManager for a page of history, keyed by the email that
     * ADCWalletManager.getInfo reads under "USER_EMAIL", not by the "loginuser" id that the
     * Retrofit methods use. Success sends the list with code 0; any failure sends code 1 with the
     * localized generic message. This path never produces code 2.
     */
    public void fetchAdcHistory(int start, int limit) {
        ADCWalletManager adcWalletManager = new ADCWalletManager();
        adcWalletManager.getADCWalletHistory(ADCWalletManager.getInfo(RRApp.getContext(), "USER_EMAIL"), start, limit, new ADCWalletManager.IADCWalletHistoryAPIResult() {
            @Override
            public void onADCWalletHistoryResult(boolean isSuccess, ArrayList<ADCWalletManager.WalletHistory> walletHistory) {
                if (isSuccess) {
                    // The list goes to sendAdcHistory rather than sendResult, because it arrives
                    // as a typed ArrayList and not as a response body.
                    sendAdcHistory(0, "ADCWalletHistory", walletHistory);
                } else {
                    sendResult(1, "ADCWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
                }
            }
        });
    }

    /**
     * Mirrors fetchAdcHistory through TNCWalletManager, emitting "TNCWalletHistory" with code 0 on
     * success and code 1 otherwise.
     */
    public void fetchTncHistory(int start, int limit) {
        TNCWalletManager tncWalletManager = new TNCWalletManager();
        tncWalletManager.getWalletHistory(TNCWalletManager.getInfo(RRApp.getContext(), "USER_EMAIL"), start, limit, new TNCWalletManager.ITNCWalletHistoryAPIResult() {
            @Override
            public void onTNCWalletHistoryResult(boolean status, ArrayList<TNCWalletManager.WalletHistory> walletHistory) {
                if (status) {
                    sendTncHistory(0, "TNCWalletHistory", walletHistory);
                } else {
                    sendResult(1, "TNCWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
                }
            }
        });
    }

    /**
     * Paged ETH history: start is sent as "from" and limit as "limit", both turned into strings,
     * so start 20 with limit 10 sends from="20", limit="10".
     */
    public void fetchEthHistory(int start, int limit){
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("from", String.valueOf(start));
        params.put("limit", String.valueOf(limit));

        // The whole parameter map is encrypted before the call, and enqueue runs the request off
        // the caller's thread, so this method returns before any event is sent.
        api.getEthHistory(CryptoUtil.encryptPayload(params)).enqueue(new Callback<EthHistoryResponse>() {
            @Override
            public void onResponse(Call<EthHistoryResponse> call, Response<EthHistoryResponse> response) {
                // Only an exact 200 counts as success; another 2xx code such as 201 falls into the
                // error branch. On 200 the body is serialized as is; Gson turns a null body into
                // the string "null".
                if (response.code() == 200) {
                    sendResult(0, "ETHWalletHistory", new Gson().toJson(response.body()));
                } else {
                    // Retrofit leaves body() null for non-2xx replies, so those take their text
                    // from SurveyUtils.getErrorMessage. A non-200 reply that still parsed a body
                    // uses that body's own message.
                    if(response.body()==null){
                        sendResult(1, "ETHWalletHistory", SurveyUtils.getErrorMessage(response));
                    }else{
                        sendResult(1, "ETHWalletHistory", response.body().getMessage());
                    }
                }
            }
            // Reached when no HTTP response could be turned into a result, for example a network
            // error. The Throwable is dropped, and JavaScript receives code 2 with the generic
            // message.
            @Override
            public void onFailure(Call<EthHistoryResponse> call, Throwable t) {
                sendResult(2, "ETHWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Unlike the ETH call, paging goes in a typed AbbcHistoryRequest with start and end fields
     * rather than a from/limit map; the rest of the flow matches fetchEthHistory.
     */
    public void fetchAbbcHistory(int start, int end){
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        AbbcHistoryRequest abbcHistoryRequest = new AbbcHistoryRequest();
        abbcHistoryRequest.setUserId(AppPreferences.getInstance().getString("loginuser"));
        abbcHistoryRequest.setStart(start);
        abbcHistoryRequest.setEnd(end);
        api.getHistoryAbbc(CryptoUtil.encryptPayload(abbcHistoryRequest)).enqueue(new Callback<AbbcHistoryMainResponse>() {
            @Override
            public void onResponse(Call<AbbcHistoryMainResponse> call, Response<AbbcHistoryMainResponse> response) {
                // Same rule as the other Retrofit fetches: exactly 200 means code 0 with the
                // Gson-serialized body.
                if (response.code() == 200) {
                    sendResult(0, "ABBCWalletHistory", new Gson().toJson(response.body()));
                } else {
                    if(response.body()==null){
                        sendResult(1, "ABBCWalletHistory", SurveyUtils.getErrorMessage(response));
                    }else{
                        sendResult(1, "ABBCWalletHistory", response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<AbbcHistoryMainResponse> call, Throwable t) {
                sendResult(2, "ABBCWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Same shape as fetchAbbcHistory, using BnbWalletRequest and emitting "BNBWalletHistory".
     */
    public void fetchBnbHistory(int start, int end){
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        BnbWalletRequest bnbWalletRequest = new BnbWalletRequest();
        bnbWalletRequest.setUserId(AppPreferences.getInstance().getString("loginuser"));
        bnbWalletRequest.setStart(start);
        bnbWalletRequest.setEnd(end);

        api.getBnbWalletHistory(CryptoUtil.encryptPayload(bnbWalletRequest)).enqueue(new Callback<BnbWalletResponse>() {
            @Override
            public void onResponse(Call<BnbWalletResponse> call, Response<BnbWalletResponse> response) {
                // On 200 the whole BnbWalletResponse is serialized, so JavaScript receives its
                // full field set rather than an extracted list.
                if (response.code() == 200) {
                    sendResult(0, "BNBWalletHistory", new Gson().toJson(response.body()));
                } else {
                    if(response.body()==null){
                        sendResult(1, "BNBWalletHistory", SurveyUtils.getErrorMessage(response));
                    }else{
                        sendResult(1, "BNBWalletHistory", response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<BnbWalletResponse> call, Throwable t) {
                sendResult(2, "BNBWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Not paged: only the user id is sent, and the reply is kept as a raw JsonObject, so whatever
     * JSON the server returns is passed through.
     */
    public void fetchRrPointHistory(){
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        api.getRrpHistory(CryptoUtil.encryptPayload(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResult(0, "RRPointHistory", new Gson().toJson(response.body()));
                } else {
                    // Unlike most other fetches, any non-200 reply takes its text only from
                    // SurveyUtils.getErrorMessage, even when a body is present.
                    sendResult(1, "RRPointHistory", SurveyUtils.getErrorMessage(response));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendResult(2, "RRPointHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * The parameter named end is sent under "limit", the same key the ETH call fills from its
     * limit argument, so callers should pass a page size here.
     */
    public void fetchPlfHistory(int start, int end){
        HashMap<String, String> params = new HashMap<>();
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        params.put("from", String.valueOf(start));
        params.put("limit", String.valueOf(end));

        api.getPlfWalletHistory(CryptoUtil.encryptPayload(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendResult(0, "PLFWalletHistory", new Gson().toJson(response.body()));
                } else {
                    if(response.body()==null){
                        sendResult(1, "PLFWalletHistory", SurveyUtils.getErrorMessage(response));
                    }else{
                        // The reply is an untyped JsonObject, so the error text is read from its
                        // "message" member as a string instead of through a getter.
                        sendResult(1, "PLFWalletHistory", response.body().get("message").getAsString());
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendResult(2, "PLFWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Not paged: the request holds only the user id, and the full BTC history reply is forwarded
     * on 200.
     */
    public void fetchBtcHistory(){
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        api.getHistoryBtc(CryptoUtil.encryptPayload(params)).enqueue(new Callback<BtcHistoryResponse>() {
            @Override
            public void onResponse(Call<BtcHistoryResponse> call, Response<BtcHistoryResponse> response) {
                if (response.code() == 200) {
                    sendResult(0, "BTCWalletHistory", new Gson().toJson(response.body()));
                } else {
                    if(response.body()==null){
                        sendResult(1, "BTCWalletHistory", SurveyUtils.getErrorMessage(response));
                    }else{
                        sendResult(1, "BTCWalletHistory", response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<BtcHistoryResponse> call, Throwable t) {
                sendResult(2, "BTCWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Uses the getTokenHistory endpoint. fetchGstrmHistory sends the same StreamWalletRequest
     * shape to a different endpoint, and the two differ only in endpoint and event name.
     */
    public void fetchStrmHistory(int start, int end){
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        StreamWalletRequest streamWalletRequest = new StreamWalletRequest();
        streamWalletRequest.setUserId(AppPreferences.getInstance().getString("loginuser"));
        streamWalletRequest.setStart(start);
        streamWalletRequest.setEnd(end);

        api.getTokenHistory(CryptoUtil.encryptPayload(streamWalletRequest)).enqueue(new Callback<StreamWalletResponse>() {
            @Override
            public void onResponse(Call<StreamWalletResponse> call, Response<StreamWalletResponse> response) {
                if (response.code() == 200) {
                    // The serialized StreamWalletResponse is forwarded under "STRMWalletHistory",
                    // which keeps it apart from the GSTRM reply of the same type.
                    sendResult(0, "STRMWalletHistory", new Gson().toJson(response.body()));
                } else {
                    if(response.body()==null){
                        sendResult(1, "STRMWalletHistory", SurveyUtils.getErrorMessage(response));
                    }else{
                        sendResult(1, "STRMWalletHistory", response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<StreamWalletResponse> call, Throwable t) {
                sendResult(2, "STRMWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Same request and response types as fetchStrmHistory, but calls getStreamWalletHistory and
     * emits "GSTRMWalletHistory".
     */
    public void fetchGstrmHistory(int start, int end){
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        StreamWalletRequest streamWalletRequest = new StreamWalletRequest();
        streamWalletRequest.setUserId(AppPreferences.getInstance().getString("loginuser"));
        streamWalletRequest.setStart(start);
        streamWalletRequest.setEnd(end);

        api.getStreamWalletHistory(CryptoUtil.encryptPayload(streamWalletRequest)).enqueue(new Callback<StreamWalletResponse>() {
            @Override
            public void onResponse(Call<StreamWalletResponse> call, Response<StreamWalletResponse> response) {
                if (response.code() == 200) {
                    sendResult(0, "GSTRMWalletHistory", new Gson().toJson(response.body()));
                } else {
                    if(response.body()==null){
                        sendResult(1, "GSTRMWalletHistory", SurveyUtils.getErrorMessage(response));
                    }else{
                        sendResult(1, "GSTRMWalletHistory", response.body().getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<StreamWalletResponse> call, Throwable t) {
                sendResult(2, "GSTRMWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * The type string is forwarded unchanged under "type". Every type reports on the single
     * "PendingWalletHistory" event, and the event does not echo type back. A listener that issues
     * several types at once must therefore tell the replies apart some other way.
     */
    public void fetchPendingHistory(String type){
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));

        api.getPendingTransactions(CryptoUtil.encryptPayload(params)).enqueue(new Callback<PendingTransactionsResponse>() {
            @Override
            public void onResponse(Call<PendingTransactionsResponse> call, Response<PendingTransactionsResponse> response) {
                if (response.code() == 200) {
                    sendResult(0, "PendingWalletHistory", new Gson().toJson(response.body()));
                } else {
                    // Like the RR point call, every non-200 reply takes its text from
                    // SurveyUtils.getErrorMessage and never from the body.
                    sendResult(1, "PendingWalletHistory", SurveyUtils.getErrorMessage(response));
                }
            }
            @Override
            public void onFailure(Call<PendingTransactionsResponse> call, Throwable t) {
                sendResult(2, "PendingWalletHistory", RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Common exit for the Retrofit paths and for every failure path: packs resultCode and
     * jsonResponse into a fresh WritableMap and emits it under eventName. JavaScript always sees
     * exactly these two keys, and jsonResponse holds either serialized JSON or a plain error
     * message.
     */
    public void sendResult(int resultCode, String eventName, String jsonResponse) {
        WritableMap params = Arguments.createMap();
        params.putInt("resultCode", resultCode);
        params.putString("jsonResponse", jsonResponse);
        reactModule.sendEvent(eventName, params);
    }

    public void sendTncHistory(int resultCode, String eventName, ArrayList<TNCWalletManager.WalletHistory> walletHistories)
    {
        // An empty string, not "null", stands for a missing list, so a null list gives "" while an
        // empty list serializes to "[]".
        String jsonResponse = "";
        if (walletHistories != null) jsonResponse = new Gson().toJson(walletHistories);
        WritableMap params = Arguments.createMap();
        params.putInt("resultCode", resultCode);
        params.putString("jsonResponse", jsonResponse);
        reactModule.sendEvent(eventName, params);
    }

    /**
     * Same as sendTncHistory but typed for ADCWalletManager.WalletHistory items; a null list again
     * yields "" rather than "null".
     */
    public void sendAdcHistory(int resultCode, String eventName, ArrayList<ADCWalletManager.WalletHistory> walletHistories)
    {
        String jsonResponse = "";
        if (walletHistories != null) jsonResponse = new Gson().toJson(walletHistories);
        WritableMap params = Arguments.createMap();
        params.putInt("resultCode", resultCode);
        params.putString("jsonResponse", jsonResponse);
        reactModule.sendEvent(eventName, params);
    }
}
