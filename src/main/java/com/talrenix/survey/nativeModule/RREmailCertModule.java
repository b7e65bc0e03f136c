/*
 * Handles email sign-up, device login and password-reset certification for JavaScript, then steers
 * the app by emitting moveScreen and request error events. certificateEmail sends an encrypted
 * request and, on a 200, 201 or 209 answer, stores the access token and passes the response to
 * checkAndOpenNextForm. Device logins continue through navigateToNextScreen, checkWallet and
 * sendAddressToServer, which store the login user, wallet address and KYC flag before choosing a
 * screen. resendEmailOtp is separate and only reports the new expiry. The email field set by
 * certificateEmail is read by the later steps of that chain.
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
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;
import com.sigmachain.tnc.wallet.TNCWalletManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import prefs.AppPreferences;
import model.CertificatePhoneRequest;
import model.CertificateResponse;
import model.MobileCertResponse;
import app.network.ApiClient;
import app.network.ApiService;
import util.DateUtil;
import survey.util.SurveyUtils;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RREmailCertModule extends RRBaseNativeModule {

    private final String LOG_TAG = "RREmailCertModule";

    /**
     * Written at the start of each certificateEmail call and read later by asynchronous callbacks,
     * so a second call before the first answer arrives makes the earlier chain use the newer
     * email.
     */
    private String email;

    RREmailCertModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @NonNull
    public String getName() {
        return "RREmailCertModule";
    }

    /**
     * Does nothing: the JavaScript event emitter calls it when a listener is added, and events are
     * emitted whether or not any listener exists.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    @ReactMethod
    public void certificateEmail(String type, String userId, String email, String password) {
        this.email = email;

        CertificatePhoneRequest certificateRequest = new CertificatePhoneRequest();
        certificateRequest.setUserId(userId);
        certificateRequest.setEmail(email);
        certificateRequest.setPassword(password);
        certificateRequest.setLanguage(Locale.getDefault().getLanguage());
        certificateRequest.setType(type);

        // type chooses the extra fields: "email" clears the device token, "device" adds the
        // Android ID and DRM device ID, and any other value, as for a password reset, clears the
        // Android ID. A null type throws NullPointerException here.
        if (type.equals("email")) {
            certificateRequest.setDeviceToken(null);
        }
        else if (type.equals("device")) {
            certificateRequest.setAndroidId(SurveyUtils.getAndroidId(RRApp.getContext()));
            certificateRequest.setDrmDeviceId(SurveyUtils.getDrmDeviceId());
        }
        else {
            certificateRequest.setAndroidId(null);
        }

        // The call is asynchronous; the callbacks below run later and report results only through
        // events.
        HashMap<String, String> encRequest = CryptoUtil.encryptPayload(certificateRequest);
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.verifyOtpResponse(encRequest)
                .enqueue(new Callback<CertificateResponse>() {
                    @Override
                    public void onFailure(Call<CertificateResponse> call, Throwable throwable) {
                        // Network or parsing failures report a localized generic message rather
                        // than the throwable's text.
                        sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
                    }

                    @Override
                    public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                        // 200 and 201 count as success; 209 is also accepted but marks the
                        // response as needing an OTP before routing. Any other code sends a
                        // requestError event with the code and the server's message.
                        if (response.code() == 200 || response.code() == 201) {
                            AppPreferences.getInstance().setString("key_access_token", response.body().getAccessToken());
                            checkAndOpenNextForm(type, response.body());
                        } else if (response.code() == 209) {
                            AppPreferences.getInstance().setString("key_access_token", response.body().getAccessToken());
                            CertificateResponse certificateResponse = response.body();
                            certificateResponse.setRequiresOtp(true);
                            checkAndOpenNextForm(type, certificateResponse);
                        }
                        else {
                            sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                        }
                    }
                });
    }

    @ReactMethod
    public void resendEmailOtp(String type, String userId, String email) {
        // Unlike certificateEmail, this sends a plain map with lowercase "userid" and the device
        // language, encrypted the same way.
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("type", type);
        hashMap.put("userid", userId);
        hashMap.put("deviceLanguage", Locale.getDefault().getLanguage());
        hashMap.put("email", email);

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.verifyOtp(CryptoUtil.encryptPayload(hashMap)).enqueue(new Callback<MobileCertResponse>() {
            @Override
            public void onFailure(Call<MobileCertResponse> call, Throwable throwable) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }

            @Override
            public void onResponse(Call<MobileCertResponse> call, Response<MobileCertResponse> response) {
                if (response.code() == 200) {
                    MobileCertResponse mobileCert = response.body();
                    // Expiry stays 0 when parsing fails, and the result event is still sent with
                    // future 0.
                    long expiry = 0;
                    try {
                        expiry = DateUtil.parseToMillis(mobileCert.getExpiry());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendResendEmailOtpResultEvent(expiry);
                }
                else {
                    sendRequestErrorEvent(response.code(), ApiClient.getErrorMessage(response));
                }
            }
        });
    }

    private void sendResendEmailOtpResultEvent(long expiry) {
        WritableMap eventParams = Arguments.createMap();
        // Stored as a double because the bridge map has no long type; millisecond timestamps fit
        // without rounding.
        eventParams.putDouble("future", expiry);
        sendEvent("resendEmailOtpResult", eventParams);
    }

    private void checkAndOpenNextForm(String type, CertificateResponse certificateResponse) {
        // Logs an EMAIL_OTP analytics event with the DRM device ID and the stored email before any
        // routing.
        Bundle bundle = new Bundle();
        bundle.putString("DeviceId", SurveyUtils.getDrmDeviceId());
        bundle.putString("Email", email);
        FirebaseAnalytics.getInstance(RRApp.getContext()).logEvent("EMAIL_OTP", bundle);

        String userId = certificateResponse.getUserId();
        // With no user ID, only the device type moves on, to SignIn; sendMoveScreenEvent drops the
        // null userId entry, so JavaScript receives just type and screenName. Other types send
        // nothing, and an empty user ID also sends nothing.
        if (userId == null) {
            if (type.equals("device")) {
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("userId", userId);
                eventParams.put("type", "device");
                sendMoveScreenEvent("SignIn", eventParams);
            }
        }
        else if (!userId.isEmpty()) {
            String target;
            Map<String, Object> eventParams;
            // Sign-up by email continues to MobileCert with key "userid", while the reset path
            // below uses "userId"; JavaScript receives the keys exactly as written.
            if (type.equals("email")) {
                target = "MobileCert";
                eventParams = new HashMap<>();
                eventParams.put("userid",userId);
                eventParams.put("type", "device");
                eventParams.put("launchFrom", "register");
            }
            else if (type.equals("device")) {
                // Device login skips the shared send below and hands off to navigateToNextScreen.
                navigateToNextScreen(certificateResponse);
                return;
            }
            else {
                // forgot password
                target = "ForgotPasswd";
                eventParams = new HashMap();
                eventParams.put("userId",userId);
                eventParams.put("type", "password");
            }

            sendMoveScreenEvent(target, eventParams);
        }
    }

    /**
     * Moves on only when the lookup succeeds and data.result is a non-empty array. A false status
     * sends a request failure; a JSON error sends no event.
     */
    private void checkWallet(CertificateResponse certificateResponse) {
        Log.d(LOG_TAG, "Check TncWallet possession. email=" + email);
        TNCWalletManager tncWalletManager = new TNCWalletManager();
        tncWalletManager.getWalletInfo(email, (status, jsonObject) -> {
            if (status) {
                try {
                    JSONArray arrayWallet = jsonObject.getJSONObject("data").getJSONArray("result");
                    if (arrayWallet.length() > 0) {
                        // Fetching the first entry as an object throws JSONException when it is
                        // not one, which the empty catch turns into no event.
                        arrayWallet.getJSONObject(0);
                        String walletAddress = certificateResponse.getWalletAddress();
                        Log.d(LOG_TAG, email + " has TncWallet. walletAddress=" + walletAddress);

                        // The wallet address stored next comes from the certificate response, not
                        // from the lookup result.
                        sendAddressToServer(certificateResponse);
                    }
                    else {
                        Log.d(LOG_TAG, email + " don't has TncWallet.");
                        // No wallet found: JavaScript is sent to WalletSetupStart with no extra
                        // data.
                        sendMoveScreenEvent("WalletSetupStart");
                    }
                } catch (JSONException exception) { }
            } else {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    private void navigateToNextScreen(CertificateResponse certificateResponse) {
        if (certificateResponse == null) {
            return;
        }
        // The login user is recorded on CallbackHub before any branch, so it is set even when the
        // user is sent to MobileCert.
        CallbackHub.getInstance().setLoginUser(certificateResponse.getUserId());
        // Force login stores email, login user and the FORCE_LOGIN flag and then checks the wallet
        // even if the mobile is unverified; a KYC status other than "completed" leaves any stored
        // kycstatus as it was.
        if (certificateResponse.isForceLogin()) {
            TNCWalletManager.setInfo(RRApp.getContext(), "USER_EMAIL", email);
            AppPreferences.getInstance().setString("loginuser", certificateResponse.getUserId());
            AppPreferences.getInstance().setBoolean("FORCE_LOGIN", true);
            // getKycStatus must be non-null here, or equals throws NullPointerException.
            if (certificateResponse.getKycStatus().equals("completed")) {
                AppPreferences.getInstance().setBoolean("kycstatus", true);
            }
        }
        else if (!certificateResponse.isMobileVerified()) {
            // Without force login, an unverified mobile goes to MobileCert with type "password"
            // and skips the wallet check.
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("userid", certificateResponse.getUserId());
            eventParams.put("type", "password");
            eventParams.put("launchFrom", "login");
            sendMoveScreenEvent("MobileCert", eventParams);

            return;
        }
        else {
            // A verified user stores email and login user, then joins the wallet check below.
            TNCWalletManager.setInfo(RRApp.getContext(), "USER_EMAIL", email);
            AppPreferences.getInstance().setString("loginuser", certificateResponse.getUserId());
        }

        checkWallet(certificateResponse);
    }

    /**
     * Reached only from checkWallet. The unverified-mobile path (after the verified branch) therefore
     * only runs under force login, because navigateToNextScreen returns early otherwise.
     */
    private void sendAddressToServer(CertificateResponse certificateResponse) {
        // A verified mobile always ends at Home or KYC, chosen by whether the KYC status is
        // exactly "completed".
        if (certificateResponse.isMobileVerified()) {
            AppPreferences.getInstance().setString("loginuser", certificateResponse.getUserId());
            TNCWalletManager.setInfo(RRApp.getContext(), "WALLET_ADDRESS", certificateResponse.getWalletAddress());

            String screenName;
            if (certificateResponse.getKycStatus().equals("completed")) {
                screenName = "Home";
                AppPreferences.getInstance().setBoolean("kycstatus", true);
            }
            else {
                // Here kycstatus is set to false explicitly. The unverified path below only ever
                // sets true, so an earlier stored value can remain.
                screenName = "KYC";
                AppPreferences.getInstance().setBoolean("kycstatus", false);
            }

            sendMoveScreenEvent(screenName);

            return;
        }

        // Same storage as the verified branch; the login user is written again even though
        // navigateToNextScreen already stored it under force login.
        AppPreferences.getInstance().setString("loginuser", certificateResponse.getUserId());
        TNCWalletManager.setInfo(RRApp.getContext(), "WALLET_ADDRESS", certificateResponse.getWalletAddress());
        if (certificateResponse.getKycStatus().equals("completed")) {
            AppPreferences.getInstance().setBoolean("kycstatus", true);
        }

        // An unverified user (under force login) goes to MobileCert, with type "phone" and launchFrom "login".
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("userid", certificateResponse.getUserId());
        eventParams.put("type", "phone");
        eventParams.put("launchFrom", "login");
        sendMoveScreenEvent("MobileCert", eventParams);
    }
}
