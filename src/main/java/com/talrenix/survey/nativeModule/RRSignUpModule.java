/*
 * Creates accounts for the React Native side. signUp saves email, password and phone in fields
 * and, when BiometricHelper.biometricPending is set, may run biometric authentication first.
 * register reads those fields, so signUp must run before it. register then sends the encrypted
 * request; on a 200 it emits signUpSuccess and may move JS to the EmailCert screen. The same
 * pending flag decides whether biometrics run and whether a 200 is acted on.
 */
package com.talrenix.survey.nativeModule;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrenix.survey.MainActivity;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiClient;
import app.network.ApiService;
import model.MobileCertResponse;
import model.SignUpRequest;
import survey.util.AppSignatureContext;
import survey.util.BiometricHelper;
import survey.util.SurveyUtils;
import callback.AuthCallback;

public class RRSignUpModule extends RRBaseNativeModule {
    /**
     * error keeps the last biometric failure message across calls and is sent whenever register
     * has no token.
     */
    private String error, email, passwd, phone;

    RRSignUpModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "RRSignUpModule";
    }

    @ReactMethod
    public void addListener(String eventName) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    /**
     * When biometrics are pending but not available, register runs without a token.
     */
    @ReactMethod
    public void signUp(String email, String passwd, String phone) {
        this.email = email;
        this.passwd = passwd;
        this.phone = phone;

        // A token is sent only after successful biometric authentication; if nothing is pending,
        // biometrics are unavailable or authentication fails, register(null) runs.
        if (BiometricHelper.biometricPending) {
            if (BiometricHelper.getInstance().isAvailable(RRApp.getContext())) {
                BiometricHelper.getInstance().authenticate(MainActivity.instance, new AuthCallback() {
                    @Override
                    public void onSuccess(@NonNull String token) {
                        register(token);
                    }

                    @Override
                    public void onFailure(@NonNull String message) {
                        error = message;
                        register(null);
                    }
                });
            } else {
                register(null);
            }
        } else {
            register(null);
        }
    }

    public void register(String token) {
        SignUpRequest params = new SignUpRequest(email, passwd, phone);
        params.setAndroidId(SurveyUtils.getAndroidId(RRApp.getContext()));
        params.setDeviceId(SurveyUtils.getDrmDeviceId());
        params.setLanguage(Locale.getDefault().getLanguage());
        params.setAppSignature(new AppSignatureContext(RRApp.getContext()).getAppSignatureHashes().get(0));
        // Exactly one of error or token goes into the request.
        if (token == null) {
            params.setError(error);
        } else {
            params.setToken(token);
        }

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<MobileCertResponse> call = apiService.register(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<MobileCertResponse>() {
            @Override
            public void onResponse(Call<MobileCertResponse> call, Response<MobileCertResponse> response) {
                Log.d("myLog", "postUser - onResponse: " + response);

                if (response.code() == 200) {
                    // While biometrics are pending, a 200 only goes on when the body says
                    // complete, which also clears the flag. An error code of "ctsProfileMatch"
                    // (any case) clears the flag but stops. Any other body stops with the flag
                    // still set, so JS hears nothing.
                    if (BiometricHelper.biometricPending) {
                        if (response.body().isComplete()) {
                            BiometricHelper.biometricPending = false;
                        } else if (response.body().getErrorCode() != null &&
                                response.body().getErrorCode().equalsIgnoreCase("ctsProfileMatch")) {
                            BiometricHelper.biometricPending = false;

                            return;
                        } else {
                            return;
                        }
                    }

                    MobileCertResponse result = response.body();
                    sendSignUpSuccessEvent(result.getUserId(), result.getMessage());

                    // The success event is always sent first; EmailCert may follow.
                    checkAndOpenEmailCertForm(response.body(), true);
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<MobileCertResponse> call, Throwable t) {
                Log.d("myLog", "postUser - onFailure");
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    private void checkAndOpenEmailCertForm(MobileCertResponse response, boolean signup) {
        // When no email certificate is needed, the success event is all JS receives.
        if (response.isEmailCertRequired()) {
            Bundle params = new Bundle();
            params.putString("DeviceId", SurveyUtils.getDrmDeviceId());
            params.putString("Email", email);
            // The analytics event carries the DRM device id and the email.
            FirebaseAnalytics.getInstance(RRApp.getContext()).logEvent("CREATE_ACCOUNT", params);

            try {
                // If parsing throws, no EmailCert event is sent at all, unlike the device-cert
                // path in sign-in, which sends it without futuremillis.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                formatter.setTimeZone(TimeZone.getTimeZone("IOS"));
                Date future = formatter.parse(response.getFutureTimeIso());

                Map<String, Object> emailCertParams = new HashMap<>();
                emailCertParams.put("userid", response.getUserId());
                emailCertParams.put("type", "email");
                emailCertParams.put("email", email);
                emailCertParams.put("futuremillis", future.getTime());
                Log.d("myLog", "future.getTime(): " + future.getTime());

                sendMoveScreenEvent("EmailCert", emailCertParams);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendSignUpSuccessEvent(String userId, String desc) {
        WritableMap params = Arguments.createMap();
        params.putString("userId", userId);
        params.putString("desc", desc);
        sendEvent("signUpSuccess", params);
    }
}
