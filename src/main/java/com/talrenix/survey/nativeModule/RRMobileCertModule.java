/*
 * Runs the phone-certification requests for React Native. requestToSendMobileCert posts a "phone"
 * certificate request carrying the user's names, the app signature hash and the device language.
 * certificatePhone submits the phone number, contact details and device identifiers. Both payloads
 * are encrypted with CryptoUtil before being enqueued through Retrofit. Results return to JS only
 * as events: a success event, an error event carrying the HTTP status, or a failure event with a
 * generic localized message.
 */
package com.talrenix.survey.nativeModule;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.Locale;

import model.CertificatePhoneRequest;
import model.CertificateResponse;
import model.MobileCertRequest;
import model.MobileCertResponse;

import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import survey.util.AppSignatureContext;
import survey.util.SurveyUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RRMobileCertModule extends RRBaseNativeModule {
    @Override
    @NonNull
    public String getName() {
        return "RRMobileCertModule";
    }

    /**
     * The package-private constructor limits creation of this module to classes in the same
     * package.
     */
    RRMobileCertModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void requestToSendMobileCert(String userId, String certificateType, String firstName, String lastName) {
        // The channel is fixed to "phone", while certificateType comes from JS unchanged.
        MobileCertRequest requestBody = new MobileCertRequest(userId, "phone", certificateType);
        requestBody.setFirstName(firstName);
        requestBody.setLastName(lastName);
        AppSignatureContext appSignatureHashHelper = new AppSignatureContext(RRApp.getContext());
        // Only the first signature hash is sent; if the helper returns an empty list, get(0)
        // throws before any request is made.
        requestBody.setAppHash(appSignatureHashHelper.getAppSignatureHashes().get(0));
        // Sends the default locale's language code, for example "en" for an English locale.
        requestBody.setLanguage(Locale.getDefault().getLanguage());

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.verifyOtp(CryptoUtil.encryptPayload(requestBody)).enqueue(new Callback<MobileCertResponse>() {
            @Override
            public void onResponse(Call<MobileCertResponse> call, Response<MobileCertResponse> response) {
                int responseCode = response.code();
                // Only the status is inspected: 200 emits a parameterless success event, and any
                // other code becomes an error event.
                if (responseCode == 200) {
                    sendRequestMobileCertSuccessEvent();
                } else sendRequestErrorEvent(responseCode, SurveyUtils.getErrorMessage(response));
            }

            @Override
            public void onFailure(Call<MobileCertResponse> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });

    }

    private void sendRequestMobileCertSuccessEvent() {
        sendEvent("requestMobileCertSuccess");
    }

    @ReactMethod
    public void certificatePhone(String userId, String firstName, String phone, String lastName, String email) {
        Log.d("myLog", "certificatePhone: userOid: " + userId);
        CertificatePhoneRequest requestBody = new CertificatePhoneRequest();
        requestBody.setUserOid(userId);
        requestBody.setPhone(phone);
        requestBody.setFirstName(firstName);
        requestBody.setLastName(lastName);
        requestBody.setEmail(email);
        requestBody.setCertificateType("phone");
        // Two identifiers go with the request: the Android ID and a DRM-based device ID.
        requestBody.setDeviceId(SurveyUtils.getAndroidId(RRApp.getContext()));
        requestBody.setDrmDeviceId(SurveyUtils.getDrmDeviceId());
        requestBody.setLanguage(Locale.getDefault().getLanguage());
        // The inviter is read from preferences under the key "INVITED_BY".
        requestBody.setInvitedBy(AppPreferences.getInstance().getString("INVITED_BY"));

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.verifyOtpResponse(CryptoUtil.encryptPayload(requestBody)).enqueue(new Callback<CertificateResponse>() {
            @Override
            public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                Log.d("myLog", "postOTP: phone: response: " + response);
                int responseCode = response.code();
                if (responseCode == 200) { // SUCCESS
                    Log.d("myLog", "postOTP: phone: success");
                    sendCertificateMobileResultEvent(true);
                } else { // ERROR
                    // The error body is parsed only for logging; any exception while reading or
                    // parsing it is caught, so the error event below is still sent.
                    try {
                        CertificateResponse error = new Gson().fromJson(response.errorBody().string(), CertificateResponse.class);
                        Log.d("RRApp", "postOTP: phone: error: otpConfirm: " + error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendRequestErrorEvent(responseCode, SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<CertificateResponse> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Wraps the outcome under the key success; the only caller in this module passes true.
     */
    private void sendCertificateMobileResultEvent(boolean success) {
        WritableMap params = Arguments.createMap();
        params.putBoolean("success", success);
        this.sendEvent("certificateMobileResult", params);
    }

    // Keep: Required for RN built in Event Emitter Calls.
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }
}
