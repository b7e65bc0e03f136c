/*
 * Exposes device details and lookup lists to React Native and drives a biometric prompt. The ID
 * and services-version methods answer through a JS callback. The language, country, city and
 * district lookups instead call the backend asynchronously through Retrofit and report back by
 * emitting named events. For biometrics, showBioMetric only raises the loading flag on the shared
 * CallbackHub. The listener installed in the constructor shows the prompt and clears that flag.
 * Activity results with request code 1 are translated into success, error or failure calls on the
 * same BioMetricCallback.
 */
package com.talrenix.survey.nativeModule;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.util.Lists;
import com.google.gson.Gson;
import com.talrenix.survey.MainActivity;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.kyc.model.Cities;
import com.talrenix.survey.kyc.model.Countries;
import com.talrenix.survey.kyc.model.Country;
import com.talrenix.survey.kyc.model.Language;
import com.talrenix.survey.kyc.model.Languages;

import java.util.List;

import biometric.BioMetricPrompt;
import callback.BioMetricCallback;
import app.network.ApiClient;
import app.network.ApiService;
import survey.util.SurveyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RRHelperModule extends RRBaseNativeModule {
    /**
     * Created once per module and captured by both the prompt listener and the activity-result
     * listener, so prompt outcomes and activity results reach the same callback object.
     */
    private BioMetricCallback bioMetricCallBack;
    public RRHelperModule(ReactApplicationContext reactContext) {
        super(reactContext);

        bioMetricCallBack = new BioMetricCallback(this);

        // Each new module instance replaces the listener on the shared CallbackHub, so only
        // the most recently built module's callback receives prompt results.
        CallbackHub.getInstance().loadedListener = () -> {
            // The prompt is attached to the static MainActivity.instance rather than to an
            // activity passed in.
            new BioMetricPrompt(MainActivity.instance, bioMetricCallBack).show();
            // Clearing the flag after showing the prompt resets the loading state that
            // showBioMetric set.
            CallbackHub.getInstance().setLoading(false);
        };

        reactContext.addActivityEventListener(new ActivityEventListener() {
            @Override
            public void onNewIntent(Intent intent) {
                Log.d("RRHelperModule", "ActivityEventListener.onNewIntent called");
            }
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Only request code 1 is handled; results for any other request code pass through
                // this listener untouched.
                if (requestCode == 1) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Marking the prompt authenticated before onSuccess means the
                        // authenticated state is already set while the success handler runs.
                        BioMetricPrompt.markAuthenticated();
                        bioMetricCallBack.onSuccess();
                    } else {
                        // RESULT_CANCELED becomes an error with the text "user canceled"; any
                        // other non-OK code, such as a custom result, is reported as a plain
                        // failure.
                        if (resultCode == Activity.RESULT_CANCELED) {
                            bioMetricCallBack.onError("user canceled");
                        } else {
                            bioMetricCallBack.onFailure();
                        }
                    }
                }
            }
        });
    }

    @Override
    @NonNull
    public String getName() {
        return "RRHelperModule";
    }

    @ReactMethod
    public void getDeviceId(com.facebook.react.bridge.Callback callback) {
        // Reads the Android ID from the application context and hands it to the callback, which is
        // invoked exactly once.
        String deviceId = SurveyUtils.getAndroidId(RRApp.getContext());
        callback.invoke(deviceId);
    }

    @ReactMethod
    public void getServicesCode(com.facebook.react.bridge.Callback callback) {
        // Reports the integer client version of the Google Play services library linked into the
        // app.
        int versionCode = GoogleApiAvailability.getInstance().getClientVersion(RRApp.getContext());
        callback.invoke(versionCode);
    }

    @ReactMethod
    public void getLanguageList() {
        // Builds a fresh ApiService proxy on every call from the shared Retrofit instance.
        ApiService apiService =  ApiClient.getRetrofit().create(ApiService.class);
        apiService.getLanguages().enqueue(new retrofit2.Callback<Languages>() {
            @Override public void onResponse(@NonNull Call<Languages> call, @NonNull Response<Languages> response) {
                List<Language> languageList;
                // Any status other than 200, or a null body, falls back to an empty list, so JS
                // always receives a getLanguageListResult event; a 500 response yields an empty
                // array.
                if (response.code() == 200 && response.body() != null) languageList = response.body().getData(); else languageList = Lists.newArrayList();
                sendGetLanguageListResultEvent(languageList);
            }

            // A network failure also emits an empty array, so JS cannot tell a failed request from
            // an empty result.
            @Override public void onFailure(Call<Languages> call, Throwable t) { sendGetLanguageListResultEvent(Lists.newArrayList()); }
        });
    }

    /**
     * Each Language becomes a map with shortName, name and nativeName, pushed in the list's order.
     */
    public void sendGetLanguageListResultEvent(List<Language> data) {
        WritableArray languageList = Arguments.createArray();
        data.stream().forEach(it -> {
            WritableMap language = Arguments.createMap();
            language.putString("shortName", it.getShortName());
            language.putString("name", it.getName());
            language.putString("nativeName", it.getNativeName());
            languageList.pushMap(language);
        });
        sendEvent("getLanguageListResult", languageList);
    }

    @ReactMethod
    public void getCountryList() {
        ApiService apiService =  ApiClient.getRetrofit().create(ApiService.class);
        apiService.getAllCountries().enqueue(new retrofit2.Callback<Countries>() {
            @Override public void onResponse(@NonNull Call<Countries> call, @NonNull Response<Countries> response) {
                List<Country> countryList;int responseCode = response.code();
                // Only the status code is checked here; every non-200 status and every failure
                // send an empty list.
                if (responseCode == 200) {
                    countryList = response.body().getData();
                    sendGetCountryListResultEvent(countryList);
                } else {
                    countryList = Lists.newArrayList();
                    sendGetCountryListResultEvent(countryList);
                }
            }

            @Override public void onFailure(Call<Countries> call, Throwable t) {
                sendGetCountryListResultEvent(Lists.newArrayList());
            }
        });
    }
    public void sendGetCountryListResultEvent(List<Country> data) {
        WritableArray countryList = Arguments.createArray();
        data.stream().forEach(it -> {
            WritableMap country = Arguments.createMap();
            country.putString("shortName", it.getShortName());
            country.putString("name", it.getName());
            country.putString("native", it.getNative());
            country.putString("phone", it.getPhone());
            countryList.pushMap(country);
        });
        sendEvent("getCountryListResult", countryList);
    }

    @ReactMethod
    public void getCities(String countryCode) {
        ApiService apiService =  ApiClient.getRetrofit().create(ApiService.class);
        apiService.getCities(countryCode).enqueue(new Callback<Cities>() {
            @Override public void onResponse(@NonNull Call<Cities> call, @NonNull Response<Cities> response) {
                List<String> cityList;
                // A 200 response whose data is null is treated like an error and produces an empty
                // array.
                if (response.code() == 200 && response.body().getData() != null) cityList = response.body().getData();
                else cityList = Lists.newArrayList();
                sendGetCitiesResultEvent(cityList);
            }

            @Override public void onFailure(Call<Cities> call, Throwable t) { sendGetCitiesResultEvent(Lists.newArrayList()); }
        });
    }

    public void sendGetCitiesResultEvent(List<String> data) {
        WritableArray cityList = Arguments.createArray();
        // Cities are plain strings, pushed into the array in server order.
        data.stream().forEach(it -> cityList.pushString(it));
        sendEvent("getCitiesResult", cityList);
    }

    @ReactMethod
    public void getDistrictList(String countryCode, String stateCode) {
        ApiService apiService =  ApiClient.getRetrofit().create(ApiService.class);
        apiService.getDistrictList(countryCode, stateCode).enqueue(new Callback<Cities>() {
            @Override
            public void onResponse(Call<Cities> call, Response<Cities> response) {
                int responseCode = response.code();
                // Unlike the other lookups, non-200 responses emit an error event carrying the
                // status code and a message, rather than an empty list.
                if (responseCode == 200) {
                    List<String> districtList = response.body().getData();
                    sendGetDistrictListResultEvent(districtList);
                } else {
                    if (response.body() != null) {
                        // The body's own message is preferred when present; otherwise the message
                        // is extracted from the raw response.
                        sendRequestErrorEvent(responseCode, response.body().getMesaage());
                    } else {
                        sendRequestErrorEvent(responseCode, SurveyUtils.getErrorMessage(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<Cities> call, Throwable t) {
                // Transport failures emit a localized generic message with no status code.
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }
    private void sendGetDistrictListResultEvent(List<String> districtList) {
        WritableMap params = Arguments.createMap();
        // The list is sent as a JSON string inside a map rather than as an array, so JS must parse
        // it; for example, ["A","B"] is sent as the string ["A","B"] under districtList.
        params.putString("districtList", new Gson().toJson(districtList));
        sendEvent("getDistrictListResult", params);
    }

    @ReactMethod
    public void showBioMetric() {
        // Only sets the loading flag; the prompt itself is shown by the loadedListener installed
        // in the constructor.
        CallbackHub.getInstance().setLoading(true);
    }

    // Keep: Required for RN built in Event Emitter Calls.
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }
}
