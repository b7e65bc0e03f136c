/*
 * Buys and sells RAM and CPU/network resources, and fetches resource data, for the logged-in user
 * by sending encrypted request maps to the backend through Retrofit. Each outcome goes back to
 * React Native as an event named after the operation. Every request is built from AppPreferences
 * values, encrypted with CryptoUtil.encryptPayload and enqueued, so the calling method returns
 * before any event fires. The callbacks map outcomes to result codes: 0 for HTTP 200 with the body
 * serialized by Gson, 1 for other statuses with SurveyUtils.getErrorMessage, and 2 with a
 * localized generic message when the call itself fails.
 */
package com.talrenix.survey.nativeModule.wallet;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.nativeModule.RRBaseNativeModule;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.model.abbcResources.ResourceResponse;

import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;

import prefs.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import survey.util.SurveyUtils;

public class ResourceTradeBridge {
    /**
     * Receives every event this class emits; it is set only by the constructor, so a null module
     * makes each emit throw NullPointerException.
     */
    RRBaseNativeModule module = null;

    public ResourceTradeBridge(RRBaseNativeModule passedModule) {
        module = passedModule;
    }

    /**
     * The amount is turned into text with String.valueOf, so 1.5 is sent as "1.5" and a null
     * Double is sent as the string "null" rather than failing here.
     */
    public void buyRam(Double amount) {


        // A fresh ApiService proxy is created on every call from the shared Retrofit instance, and
        // no state is kept between requests.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        HashMap<String, String> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));
        // The stored private key for the account travels inside the encrypted payload together
        // with the user id, because the backend signs the trade.
        request.put("privateKey", AppPreferences.getInstance().getString("ABBCKey"));
        request.put("amount", String.valueOf(amount));
        // enqueue runs the request in the background, so the result reaches JavaScript only
        // through the "buyRam" event and never as a return value.
        apiService.buyRamABBC(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Only exactly 200 counts as success: a 201 or 204 falls into the code-1
                    // branch even though Retrofit treats it as successful.
                    if (response.code() == 200) {
                        emitResult(0, "buyRam", new Gson().toJson(response.body()));
                    } else {
                        emitFailure(1, "buyRam", SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception exception) {
                    // If serializing or emitting throws, the exception is only logged with an
                    // empty tag and no event is sent, so a JavaScript listener gets no answer.
                    Log.d("", exception.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Unlike onResponse, this path has no try/catch, so an exception while emitting
                // propagates out of the callback.
                emitFailure(2, "buyRam", RRApp.getContext().getString(R.string.something_went_wrong));
            }

        });
    }

    /**
     * Same flow as buyRam, but the two amounts go in separately as cpu_amount and network_amount,
     * each formatted by String.valueOf.
     */
    public void buyResources(Double amountCpu, Double amountNet) {

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        HashMap<String, String> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));
        request.put("privateKey", AppPreferences.getInstance().getString("ABBCKey"));
        request.put("cpu_amount", String.valueOf(amountCpu));
        request.put("network_amount", String.valueOf(amountNet));
        apiService.buyResourcesAbbc(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        emitResult(0, "buyResources", new Gson().toJson(response.body()));
                    } else {
                        emitFailure(1, "buyResources", SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception exception) {
                    Log.d("", exception.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                emitFailure(2, "buyResources", RRApp.getContext().getString(R.string.something_went_wrong));
            }

        });
    }

    /**
     * Packs the code and text into the resultCode/jsonResponse map that every event from this
     * class uses, then dispatches it under eventName.
     */
    public void emitResult(int resultCode, String eventName, String message) {
        WritableMap params = Arguments.createMap();
        params.putInt("resultCode", resultCode);
        params.putString("jsonResponse", message);
        module.sendEvent(eventName, params);
    }

    /**
     * Read-only query that sends just the user id without a key, and its callback is typed to
     * ResourceResponse, which Gson serializes back to JSON for the event.
     */
    public void getResources() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        HashMap<String, String> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));

        apiService.getResourcesAbbc(CryptoUtil.encryptPayload(request)).enqueue(new Callback<ResourceResponse>() {
            @Override
            public void onResponse(Call<ResourceResponse> call, Response<ResourceResponse> response) {
                try {
                    if (response.code() == 200) {
                        // The parsed ResourceResponse is turned back into a JSON string, so
                        // JavaScript receives text rather than a structured map.
                        emitResult(0, "getResources", new Gson().toJson(response.body()));
                    } else {
                        emitFailure(1, "getResources", SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception exception) {
                    Log.d("", exception.toString());
                }
            }

            @Override
            public void onFailure(Call<ResourceResponse> call, Throwable t) {
                emitFailure(2, "getResources", RRApp.getContext().getString(R.string.something_went_wrong));
            }

        });
    }

    /**
     * Mirrors buyRam with the same fields, a different endpoint and the "sellRam" event.
     */
    public void sellRam(Double amount) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        HashMap<String, String> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));
        request.put("privateKey", AppPreferences.getInstance().getString("ABBCKey"));
        request.put("amount", String.valueOf(amount));

        apiService.sellRamABBC(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        emitResult(0, "sellRam", new Gson().toJson(response.body()));
                    } else {
                        emitFailure(1, "sellRam", SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception exception) {
                    Log.d("", exception.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                emitFailure(2, "sellRam", RRApp.getContext().getString(R.string.something_went_wrong));
            }

        });
    }

    /**
     * Mirrors buyResources, sending cpu_amount and network_amount to the sell endpoint and
     * reporting on "sellResources".
     */
    public void sellResources(Double amountCpu, Double amountNet) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        HashMap<String, String> request = new HashMap<>();
        request.put("userid", AppPreferences.getInstance().getString("loginuser"));
        request.put("privateKey", AppPreferences.getInstance().getString("ABBCKey"));
        request.put("cpu_amount", String.valueOf(amountCpu));
        request.put("network_amount", String.valueOf(amountNet));


        apiService.sellResourcesAbbc(CryptoUtil.encryptPayload(request)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.code() == 200) {
                        emitResult(0, "sellResources", new Gson().toJson(response.body()));
                    } else {
                        emitFailure(1, "sellResources", SurveyUtils.getErrorMessage(response));
                    }
                } catch (Exception exception) {
                    Log.d("", exception.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                emitFailure(2, "sellResources", RRApp.getContext().getString(R.string.something_went_wrong));
            }

        });
    }

    /**
     * Builds the same map as emitResult, so listeners can tell success from failure only by the
     * resultCode value.
     */
    public void emitFailure(int resultCode, String eventName, String message) {
        WritableMap params = Arguments.createMap();
        params.putInt("resultCode", resultCode);
        params.putString("jsonResponse", message);
        module.sendEvent(eventName, params);
    }

}
