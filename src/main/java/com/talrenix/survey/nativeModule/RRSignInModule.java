/*
 * Handles sign-in for the React Native side: password and social login, Kakao login, OTP requests
 * for forgotten passwords or emails, OTP checks and password reset. Each bridge method builds its
 * parameters, encrypts them with CryptoUtil.encryptPayload and enqueues a Retrofit call. Results
 * reach JS only through events, never as return values. A login response goes through processLogin
 * into lastLoginResponse; goToNextScreen then picks a screen from its flags, in some branches
 * after an asynchronous wallet lookup that ends in launchNextScreen. The wallet callbacks read
 * signInEmail and lastLoginResponse when they run, so a second sign-in that finishes first changes
 * what an earlier lookup uses.
 */
package com.talrenix.survey.nativeModule;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.user.UserApiClient;
import com.talrenix.survey.MainActivity;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;
import com.sigmachain.tnc.wallet.TNCWalletManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import survey.util.AppSignatureContext;
import survey.util.SurveyUtils;
import model.CertificateResponse;
import model.LoginResponse;
import model.MobileCertResponse;
import model.OtpResponse;
import model.SetPasswordResponse;
import model.SignInRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class RRSignInModule extends RRBaseNativeModule {
    private final String LOG_TAG = "RRSignInModule";

    /**
     * Set from the social-login response or from signIn's argument before processLogin runs; the
     * wallet lookup and the stored USER_EMAIL value use it.
     */
    private String signInEmail;

    /**
     * Most recent response given to processLogin; goToNextScreen, launchNextScreen and the wallet
     * callbacks read this field at the time they run.
     */
    private LoginResponse lastLoginResponse;

    RRSignInModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JS reaches the module under this name, so it must match the name the JS code uses.
        return "RRSignInModule";
    }

    @ReactMethod
    public void addListener(String eventName) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void signInWithSocial(String type, String token) {
        Map<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("uniqueID", SurveyUtils.getDrmDeviceId());
        params.put("deviceID", SurveyUtils.getAndroidId(RRApp.getContext()));
        params.put("type", type);
        params.put("referredBy", AppPreferences.getInstance().getString("INVITED_BY"));
        params.put("language", Locale.getDefault().getLanguage());

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The whole map is encrypted as one payload; enqueue returns at once and the outcome
        // arrives later on a Retrofit callback.
        Call<LoginResponse> call = apiService.socialLogin(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Only 200 counts as success here; unlike signIn, codes 209, 202 and 409 are
                // reported to JS as request errors.
                if (response.code() == 200) { // OK
                    LoginResponse loginResponse = response.body();
                    // Token and user id are stored before processLogin, so they are already saved
                    // when goToNextScreen starts.
                    AppPreferences.getInstance().putString("key_access_token", loginResponse.getAccessToken());
                    AppPreferences.getInstance().putString("loginuser", loginResponse.getUserId());

                    // Social login has no email argument, so the email comes from the server's
                    // response.
                    signInEmail = loginResponse.getEmail();
                    processLogin(loginResponse);
                } else {
                    // Error text here comes from ApiClient.getErrorMessage, while the other
                    // requests in this module use SurveyUtils.getErrorMessage.
                    sendRequestErrorEvent(response.code(), ApiClient.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    @ReactMethod
    public void signIn(String email, String passwd) {
        String deviceId = SurveyUtils.getAndroidId(RRApp.getContext());
        // The empty third argument leaves that request field blank; the Android ID is sent as the
        // device id.
        SignInRequest params = new SignInRequest(email, passwd, "", deviceId);
        // Only the first app signature hash is sent; get(0) throws if the list is empty.
        params.setAppSignature(new AppSignatureContext(RRApp.getContext()).getAppSignatureHashes().get(0));
        params.setUniqueId(SurveyUtils.getDrmDeviceId());
        params.setLanguage(Locale.getDefault().getLanguage());

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<LoginResponse> call = apiService.login(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.d(LOG_TAG, "login, onResponse.code: " + response.code());

                // Stored for every response code, errors included, before the branches below.
                signInEmail = email;
                // Each accepted code ends in processLogin with the body adjusted to steer
                // goToNextScreen: 200 unchanged, 209 marked account-linked, 202 marked
                // OTP-required with no token stored, 409 read from the error body.
                if (response.code() == HttpURLConnection.HTTP_OK) { // 200
                    AppPreferences.getInstance().putString("key_access_token", response.body().getAccessToken());

                    LoginResponse loginResponse = response.body();
                    processLogin(loginResponse);
                } else if (response.code() == 209) {
                    AppPreferences.getInstance().putString("key_access_token", response.body().getAccessToken());

                    LoginResponse loginResponse = response.body();
                    loginResponse.setAccountLinked(true);
                    processLogin(loginResponse);
                } else if (response.code() == HttpURLConnection.HTTP_ACCEPTED) { // 202
                    LoginResponse loginResponse = response.body();
                    loginResponse.setOtpRequired(Boolean.TRUE);
                    processLogin(loginResponse);
                } else if (response.code() == HttpURLConnection.HTTP_CONFLICT) { // 409
                    try {
                        // Retrofit gives no parsed body for a 409, so Gson reads the LoginResponse
                        // from the raw error JSON. If reading fails, the IOException is only
                        // printed and JS gets no event.
                        LoginResponse loginResponse = new Gson().fromJson(response.errorBody().string(), LoginResponse.class);
                        loginResponse.setPasswordRequired(Boolean.FALSE);
                        loginResponse.setAccountLinked(false);
                        processLogin(loginResponse);
                        Log.d(LOG_TAG, "login: error: message: " + loginResponse.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // JS gets a generic localized message here instead of the throwable's own text.
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    private void processLogin(LoginResponse loginResponse) {
        // A null body, for example an empty 200, ends here and no event is sent to JS.
        if (loginResponse == null) return;

        Log.d(LOG_TAG, "processLogin()");
        lastLoginResponse = loginResponse;
        goToNextScreen();
    }

    private void goToNextScreen() {
        if (lastLoginResponse == null) return;

        // The user id is registered with CallbackHub before any branch is chosen.
        CallbackHub.getInstance().setLoginUser(lastLoginResponse.getUserId());

        // Branch order decides the screen: a complete login without a device cert goes to the
        // wallet check; then a device cert leads to EmailCert, an unverified phone to MobileCert,
        // and anything else to the second wallet check. A response that needs a device cert always
        // takes the second branch.
        if (lastLoginResponse.isLoginComplete() && !lastLoginResponse.requiresDeviceCert()) {
            TNCWalletManager.setInfo(RRApp.getContext(), "USER_EMAIL", signInEmail);
            AppPreferences.getInstance().putString("loginuser", lastLoginResponse.getUserId());
            AppPreferences.getInstance().putBoolean("FORCE_LOGIN", true);
            // kycstatus is set to true only when the status is "completed"; otherwise the stored
            // value stays as it was.
            if (lastLoginResponse.getKycStatus().equals("completed")) {
                AppPreferences.getInstance().putBoolean("kycstatus", true);
            }

            // Check TNC WALLET possession.
            Log.d(LOG_TAG, "Check TncWallet possession. email=" + signInEmail);
            // The lookup runs asynchronously. This branch tests walletInfo rather than isSuccess
            // and uses the first result's "name" as the address; for example, data.result =
            // [{"name":"w1"}] gives launchNextScreen(userId, "w1", email, true).
            new TNCWalletManager().getWalletInfo(signInEmail, (isSuccess, walletInfo) -> {
                if (walletInfo != null) {
                    try {
                        JSONArray array = walletInfo.getJSONObject("data").getJSONArray("result");
                        if (array.length() > 0) {
                            // We have matched TNC-Wallet.
                            JSONObject walletEntry = array.getJSONObject(0); // first item.
                            String address = walletEntry.getString("name"); // wallet name: wallet address.

                            // Save TNC wallet address.
                            Log.d(LOG_TAG, signInEmail + " has TncWallet. walletAddress=" + address);
                            launchNextScreen(lastLoginResponse.getUserId(), address, signInEmail, true);
                        } else {
                            // Cannot found matched TNC-Wallet.
                            Log.d(LOG_TAG, signInEmail + " don't has TncWallet.");
                            sendMoveScreenEvent("WalletSetupStart");
                        }
                    } catch (Exception ex) {
                        // A failed lookup's answer has no data.result: JS hears of the failure.
                        ex.printStackTrace();
                        sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
                    }
                }
            });
        } else if (lastLoginResponse.requiresDeviceCert()) {
            // The device certificate uses the EmailCert screen with type "device".
            Map<String, Object> params = new HashMap<>();
            params.put("userid", lastLoginResponse.getUserId());
            params.put("type", "device");
            params.put("email", signInEmail);

            try {
                // The expiry text ends in a literal 'Z', so the formatter's time zone decides
                // which instant is parsed.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                formatter.setTimeZone(TimeZone.getTimeZone("IOS"));
                Date future = formatter.parse(lastLoginResponse.getFutureTimeIso());
                // Epoch milliseconds of the expiry. If parsing throws, this key is left out and
                // the EmailCert event is still sent.
                params.put("futuremillis", future.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            sendMoveScreenEvent("EmailCert", params);
        } else if (!lastLoginResponse.isMobileVerified()) {
            // A phone that is not yet verified goes to MobileCert, marked as launched from login
            // and carrying the email.
            Map<String, Object> params = new HashMap<>();
            params.put("userid", lastLoginResponse.getUserId());
            params.put("type", "phone");
            params.put("launchFrom", "login");
            params.put("email", signInEmail);

            sendMoveScreenEvent("MobileCert", params);
        } else {
            // Check TNC WALLET possession.
            Log.d(LOG_TAG, "Check TncWallet possession. email=" + signInEmail);
            TNCWalletManager.setInfo(RRApp.getContext(), "USER_EMAIL", signInEmail);
            AppPreferences.getInstance().putString("loginuser", lastLoginResponse.getUserId());
            new TNCWalletManager().getWalletInfo(signInEmail, (isSuccess, walletInfo) -> {
                // Here isSuccess decides whether the result is parsed; a failed lookup sends a
                // failure event, while a JSONException is only printed and no event reaches JS.
                if (isSuccess) {
                    try {
                        JSONArray array = walletInfo.getJSONObject("data").getJSONArray("result");
                        if (array.length() > 0) {
                            JSONObject walletEntry = array.getJSONObject(0); // first item.
                            // The address comes from the login response, not from the wallet
                            // entry.
                            String address = lastLoginResponse.getWalletAddress();

                            // Save TNC wallet address.
                            Log.d(LOG_TAG, signInEmail + " has TncWallet. walletAddress=" + address);
                            // Passing false makes launchNextScreen route to MobileCert.
                            launchNextScreen(lastLoginResponse.getUserId(), address, signInEmail, false);
                        } else {
                            // Cannot found matched TNC-Wallet.
                            Log.d(LOG_TAG, signInEmail + " don't has TncWallet.");
                            sendMoveScreenEvent("WalletSetupStart");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
                }
            });
        }
    }

    /**
     * Saves the user id and wallet address, then routes. With fromSignIn true, the KYC status
     * picks Home or KYC and kycstatus is written either way. With false, the route is always
     * MobileCert with type "phone" and no email, and kycstatus is only set when the status is
     * completed.
     */
    private void launchNextScreen(String userId, String walletAddress, String email, boolean fromSignIn) {
        AppPreferences.getInstance().putString("loginuser", userId);
        TNCWalletManager.setInfo(RRApp.getContext(), "WALLET_ADDRESS", walletAddress);

        String route = "Home";
        if (fromSignIn) {
            if (lastLoginResponse.getKycStatus().equals("completed")) {
                route = "Home";
                AppPreferences.getInstance().putBoolean("kycstatus", true);
            } else {
                route = "KYC";
                AppPreferences.getInstance().putBoolean("kycstatus", false);
            }
            sendMoveScreenEvent(route);
        } else {
            AppPreferences.getInstance().putString("loginuser", lastLoginResponse.getUserId());
            if (lastLoginResponse.getKycStatus().equals("completed")) {
                AppPreferences.getInstance().putBoolean("kycstatus", true);
            }

            Map<String, Object> params = new HashMap<>();
            params.put("userid", lastLoginResponse.getUserId());
            params.put("type", "phone");
            params.put("launchFrom", "login");

            sendMoveScreenEvent("MobileCert", params);
        }
    }

    @ReactMethod
    public void certificateEmailForForgotPasswd(String email) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("type", "password");
        params.put("email", email);
        Call<OtpResponse> call = apiService.getOtp(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                if (response.code() == 200) {
                    sendCertificateEmailForForgotPasswdResultEvent(response.body());
                } else if (response.body() != null) {
                    sendRequestErrorEvent(response.code(), response.body().getMessage());
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    @ReactMethod
    public void certificateMobileForForgotEmail(String phone, String code) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("contact", phone);
        params.put("countryShortName", code);
        Call<MobileCertResponse> call = apiService.forgetId(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<MobileCertResponse>() {
            @Override
            public void onResponse(Call<MobileCertResponse> call, Response<MobileCertResponse> response) {
                if (response.code() == 200) {
                    sendCertificateMobileForForgotEmailResultEvent(response.body());
                } else if (response.body() != null) {
                    sendRequestErrorEvent(response.code(), response.body().getMessage());
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<MobileCertResponse> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    @ReactMethod
    public void verifyOtpToken(String type, String userId, String token, ReadableMap data) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("userid", userId);
        params.put("token", token);
        // Only type "phone" reads "contact" from data, so for other types data is never touched.
        if (type.compareTo("phone") == 0) {
            params.put("contact", data.getString("contact"));
        }
        Call<CertificateResponse> call = apiService.verifyOtpResponse(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<CertificateResponse>() {
            @Override
            public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                if (response.code() == 200) {
                    sendVerifyOtpTokenResultEvent(response.body());
                } else if (response.body() != null) {
                    // This response type gives its error text through getErrorMessage, not
                    // getMessage.
                    sendRequestErrorEvent(response.code(), response.body().getErrorMessage());
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<CertificateResponse> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    @ReactMethod
    public void resetPassword(String userId, String passwd) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("password", passwd);
        Call<SetPasswordResponse> call = apiService.setPassword(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<SetPasswordResponse>() {
            @Override
            public void onResponse(Call<SetPasswordResponse> call, Response<SetPasswordResponse> response) {
                if (response.code() == 200) {
                    sendResetPasswordResultEvent();
                } else if (response.body() != null) {
                    sendRequestErrorEvent(response.code(), response.body().getMessage());
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<SetPasswordResponse> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    @ReactMethod
    public void retrieveEmailId(String phone, String token) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("contact", phone);
        params.put("token", token);
        // The body stays an untyped JsonObject, and the email is read from its "data" member.
        Call<JsonObject> call = apiService.retrieveId(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendRetrieveEmailIdResultEvent(response.body());
                } else if (response.body() != null) {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    @ReactMethod
    public void signInWithKakao() throws PackageManager.NameNotFoundException {
        // The same callback serves both login paths below. It reports AuthError or ClientError
        // details, and on success it sends only the access token; this method makes no server call
        // of its own.
        Function2<OAuthToken, Throwable, Unit> kakaoCallback = (oAuthToken, error) -> {
            if (error != null) {
                String errorCode;
                String errorType;
                String errorMessage;
                if (error instanceof AuthError) {
                    AuthError authError = (AuthError) error;
                    errorCode = authError.getResponse().getError();
                    errorMessage = authError.getResponse().getErrorDescription();
                    errorType = "AuthError";
                    Log.d("kakaoLogin", String.format("AuthError: error=%s, errorDesc=%s", errorCode, errorMessage));
                } else if (error instanceof ClientError) {
                    ClientError clientError = (ClientError) error;
                    errorCode = clientError.getReason().name();
                    errorMessage = clientError.getMessage();
                    errorType = "ClientError";
                    Log.d("kakaoLogin", String.format("ClientError: error=%s, errorDesc=%s", errorCode, errorMessage));
                } else {
                    // Any other Throwable type ends here, and no event is sent to JS.
                    return null;
                }
                sendSiginInWithKakaoErrorResultEvent(errorType, errorCode, errorMessage);
            } else if (oAuthToken != null) {
                sendSiginInWithKakaoSuccessResultEvent(oAuthToken.getAccessToken());
            }

            return null;
        };

        // Uses login through the KakaoTalk app when it is available, otherwise account login; both
        // need MainActivity.instance to be set.
        if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(MainActivity.instance)) {
            UserApiClient.getInstance().loginWithKakaoTalk(MainActivity.instance, kakaoCallback);
        } else {
            UserApiClient.getInstance().loginWithKakaoAccount(MainActivity.instance, kakaoCallback);
        }
    }

    /**
     * Called only for 200 replies, with the parsed body as data.
     */
    private void sendCertificateEmailForForgotPasswdResultEvent(OtpResponse data) {
        WritableMap params = Arguments.createMap();
        params.putString("timestamp", data.getTimestamp());
        params.putString("message", data.getMessage());
        params.putString("userid", data.getUserId());
        sendEvent("certificateEmailForForgotPasswdResult", params);
    }

    private void sendCertificateMobileForForgotEmailResultEvent(MobileCertResponse data) {
        WritableMap params = Arguments.createMap();
        params.putString("userid", data.getUserId());
        params.putString("message", data.getMessage());
        sendEvent("certificateMobileForForgotEmailResult", params);
    }

    private void sendVerifyOtpTokenResultEvent(CertificateResponse data) {
        WritableMap params = Arguments.createMap();
        params.putString("userid", data.getUserId());
        sendEvent("verifyOtpTokenResult", params);
    }

    private void sendResetPasswordResultEvent() {
        sendEvent("resetPasswordResult");
    }

    private void sendRetrieveEmailIdResultEvent(JsonObject data) {
        WritableMap params = Arguments.createMap();
        // Reads "data" as a string; a missing member or one of another kind throws, and no event
        // is sent.
        params.putString("email", data.get("data").getAsString());
        sendEvent("retrieveEmailIdResult", params);
    }

    private void sendSiginInWithKakaoErrorResultEvent(String errorType, String error, String message) {
        WritableMap params = Arguments.createMap();
        params.putString("errorType", errorType);
        params.putString("error", error);
        params.putString("message", message);
        sendEvent("signinInWithKakaoErrorResult", params);
    }

    private void sendSiginInWithKakaoSuccessResultEvent(String accessToken) {
        WritableMap params = Arguments.createMap();
        params.putString("accessToken", accessToken);
        sendEvent("signinInWithKakaoSuccessResult", params);
    }
}
