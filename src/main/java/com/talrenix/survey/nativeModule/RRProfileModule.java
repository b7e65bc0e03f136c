/*
 * A React Native bridge module that lets the JavaScript side fetch and update the signed-in user's
 * profile, KYC, passport, contacts, password and notification data. Most bridge methods follow one
 * path: build a parameter map keyed by the login user from CallbackHub, encrypt it with
 * CryptoUtil.encryptPayload, and enqueue a Retrofit call. The callbacks turn the outcome into
 * named events through sendEvent, sendRequestErrorEvent and sendRequestFailureEvent. Results reach
 * JavaScript as events, not return values; getUserId is the one exception and answers through a
 * callback. getUserInfo also writes the profile into static AppState fields and AppPreferences
 * before it announces completion, so code that reads those fields sees them updated first.
 */
package com.talrenix.survey.nativeModule;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import encoding.FileImageEncoder;
import app.network.ApiClient;
import app.network.ApiService;
import app.state.AppState;
import prefs.AppPreferences;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.kyc.model.AdvanceKYCLevelData.AdvanceKYCLevelDataItem;
import com.talrenix.survey.kyc.model.AdvanceKYCLevelData.AdvanceKYCLevelDataResponse;
import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.kyc.model.KYCSuccess;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationData;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationResponse;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificaitonData;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificationResponse;
import com.talrenix.survey.wallet_staking_survey.model.syncContacts.GetSyncContactsResponse;
import com.talrenix.survey.wallet_staking_survey.model.syncContacts.UserContactsItem;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import survey.util.SurveyUtils;

/**
 * Bridge class whose event helpers and sendEvent overloads come from RRBaseNativeModule; the
 * private send* methods below only shape payloads and event names.
 */
public class RRProfileModule extends RRBaseNativeModule {

    public RRProfileModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript finds the module under this exact string, so renaming it breaks every lookup
        // on the JavaScript side.
        return "RRProfileModule";
    }

    /**
     * React Native's NativeEventEmitter expects addListener and removeListeners on a module it
     * wraps; both are no-ops here because events are emitted whether or not anything listens.
     */
    @ReactMethod
    public void addListener(String eventName) {

    }

    @ReactMethod
    public void removeListeners(Integer count) {

    }

    /**
     * Loads the user's profile for the current device language and emits getUserInfoCompleted with
     * the raw response serialized to JSON, after handleUserInfo has copied it into AppState.
     */
    @ReactMethod
    public void getUserInfo() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        params.put("language", Locale.getDefault().getLanguage());
        // The language comes from the default Locale, for example "en" on an English device.
        Call<KYCMainResponse> call = apiService.getLevelData(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<KYCMainResponse>() {
            @Override
            public void onResponse(Call<KYCMainResponse> call, Response<KYCMainResponse> response) {
                // Logging happens before the success check, so an error response logs its null
                // body as "null".
                Log.d("response", new Gson().toJson(response.body()));
                if (response.isSuccessful()){
                    // handleUserInfo returns false only for a logged-out account; that case has
                    // already sent a SignIn move-screen event, so the completed event is
                    // suppressed.
                    boolean result = handleUserInfo(response);
                    if (result) {
                        sendGetUserInfoCompleted(response.body());
                    }

                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<KYCMainResponse> call, Throwable t) {
                // Unlike most methods here, a transport failure reports the localized generic
                // string instead of the throwable's message.
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Unpacks a profile response into AppState, wallet addresses in AppPreferences and
     * CallbackHub, and reports whether the caller should announce completion. It returns true in
     * every case except a logged-out account. A success code other than 200, such as 204, skips
     * all writes but still returns true.
     */
    public boolean handleUserInfo(Response<KYCMainResponse> response) {
        boolean ret = true;
        if (response.isSuccessful() && response.code() == 200) {

            // Assumes a non-null body carrying a Kyc object; if either is missing, this line
            // throws inside the Retrofit callback.
            Kyc data = response.body().getKyc();

            // A blocked account sets AppState.blocked and returns before any other field or
            // preference is written, so AppState keeps the values from the previous call.
            if (data.isBlocked()) {
                AppState.blocked = true;
                return true;
            }

            // A logged-out account writes no state, redirects JavaScript to the SignIn screen, and
            // makes the caller skip the completed event.
            if (data.isLoggedOut()) {
                sendMoveScreenEvent("SignIn");
                return false;
            }

            if (data.getPremiumKycStatus().equals("approved")) {
            }


            // These static AppState fields are overwritten on each successful call. They mirror
            // the server's values for fees, referral text, banners, points and wallet-created
            // flags.
            AppState.levelAmnesty = data.getLevelAmnesty();
            AppState.notificationStatus = data.isNotificationStatus();
            AppState.referralLink = data.getReferralLink();
            AppState.referral = data.isReferral();
            AppState.referralMessage = data.getReferralMessage();
            AppState.referralTitle = data.getReferralTitle();
            AppState.bannerUrl = data.getBannerUrl();
            AppState.bannerUrl2 = data.getBannerUrl2();

            AppState.tncWalletCreated = data.isTncWalletCreated();
            AppState.adcWalletCreated = data.isAdcWalletCreated();
            AppState.plfWalletCreated = data.isPlfWalletCreated();
            AppState.ethWalletCreated = data.isEthWalletCreated();
            AppState.btcWalletCreated = data.isBtcWalletCreated();
            AppState.bnbWalletCreated = data.isBNBWalletCreated();
            AppState.abbcWalletCreated = data.isAbbcWalletCreated();
            AppState.premiumKycStatus = data.getPremiumKycStatus();
            AppState.strMinimumWithdrawal = data.getStrMinimumWithdrawal();
            AppState.gstrmMinimumWithdrawal = data.gstrmMinimumWithdrawal;
            AppState.rrPoints = data.rrPoints;

            AppState.rrPointsPrice = data.rrPointsPrice;

            // A wallet address is persisted only when its created flag is true. For the PLF, ABBC,
            // ETH and ADC wallets, a false flag leaves whatever address was stored before.
            if (AppState.bnbWalletCreated) {
                AppPreferences.getPrefs().putString("bnb_wallet_address", data.getBnbWalletAddress());
            } else {
                AppPreferences.getPrefs().putString("bnc_wallet_PRIVATE_KEY","");
            }
            if(AppState.plfWalletCreated) {
                AppPreferences.getPrefs().putString("pfl_wallet_address", data.getPlfWalletAddress());
            }

            if(AppState.abbcWalletCreated) {
                AppPreferences.getPrefs().putString("abc_wallet_address", data.abbcWalletAddress);
            }
            if(AppState.ethWalletCreated) {
                AppPreferences.getPrefs().putString("eth_wallet_address", data.ethWalletAddress);
            }

            if(AppState.adcWalletCreated) {
                AppPreferences.getPrefs().putString("adc_wallet_address", data.adcWalletAddress);
            }

            AppState.tncFee = data.getTncFee();
            AppState.plfFee = data.getPlfFee();
            AppState.adcFee = data.getAdcFee();



            // Four profile values are handed to the CallbackHub singleton as written: the email,
            // the external account, the required KYC level passed to setMaxRetries, and the
            // inviter level passed to setRetryCount.
            CallbackHub.getInstance().clearPendingWallet(data.getEmail());
            CallbackHub.getInstance().clearPendingSignIn(data.getExternalAccount());
            CallbackHub.getInstance().setMaxRetries(data.getRequiredKycLevel());
            CallbackHub.getInstance().setRetryCount(data.getInviterLevel());

            // The level number is the second word of the user level text
            int userLevel =  Integer.parseInt(data.getUserLevel().split(" ")[1]);
            // For example, a user level of "Level 3" splits into ["Level", "3"] and stores 3. Text
            // without a second word, or with a non-numeric second word, throws instead.
            CallbackHub.getInstance().setUserLevel(userLevel);
            AppState.abbcWalletCreated = response.body().getKyc().isAbbcWalletCreated();
        }
        return ret;
    }

    /**
     * Fetches the passport verification state and emits getPassportVerificationResult with the
     * upload flag and the verification data as JSON.
     */
    @ReactMethod
    public void getPassportVerification() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());

        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        api.getPremiumKycData(CryptoUtil.encryptPayload(params)).enqueue(new Callback<PassportVerificationResponse>() {
            @Override
            public void onResponse(Call<PassportVerificationResponse> call, Response<PassportVerificationResponse> response) {
                // Only exactly 200 counts as success here, so another 2xx code is reported through
                // sendRequestErrorEvent with the server's error message.
                if (response.code() == 200) {
                    PassportVerificationResponse dataRes = response.body();
                    sendGetPassportVerificationResultEvent(dataRes.isUploadStatus(), dataRes.getPassportVerificationData());
                }else{
                    String msg = SurveyUtils.getErrorMessage(response);
                    sendRequestErrorEvent(response.code(), msg);
                }
            }

            @Override
            public void onFailure(Call<PassportVerificationResponse> call, Throwable t) {
                // The failure event carries the throwable's localized message, which can be null
                // for some exceptions.
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Submits a passport for verification, with the name, number, a fixed "Passport" document type
     * and the file at filePath encoded by FileImageEncoder.
     */
    @ReactMethod
    public void requestPassportVerification(String first, String last, String passportNumber, String filePath) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        // The first and last names are joined with one space, so "Ana" and "Lee" become "Ana Lee".
        params.put("fullName", first+" "+last);
        params.put("passportNumber", passportNumber);
        params.put("documentType", "Passport");
        params.put("image", FileImageEncoder.encode(filePath));
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        api.performPassportVerification(CryptoUtil.encryptPayload(params)).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The flag is set on any HTTP response, error codes included, but not when the
                // call fails before a response arrives.
                AppState.passportVerificationSent = true;
                if (response.code() == 200) {
                    sendReqPassportVerificationResultEvent();
                }else{
                    String msg = SurveyUtils.getErrorMessage(response);
                    sendRequestErrorEvent(response.code(), msg);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Accepts only a whole string of the form four digits, dash, two digits, dash, two digits.
     * "1990-05-17" passes, while "1990-5-17" fails. Values are not range-checked, so "1990-13-45"
     * also passes. A null argument throws.
     */
    public boolean isValidDOB(String dob) {
        return (dob.matches("([0-9]{4})-([0-9]{2})-([0-9]{2})"));

    }
    /**
     * Builds the advanced KYC request as {userid, level, kyc:{...}} from the "kyc" sub-map of the
     * JavaScript object. The "kyc" sub-map must be present, because its fields are read without a
     * null check.
     */
    private JsonObject getKycPost(ReadableMap dataMap) {
        ReadableMap map = dataMap.getMap("kyc");
        JsonObject userObj = new JsonObject();
        userObj.addProperty("userid", CallbackHub.getInstance().getLoginUser());
        userObj.addProperty("level", dataMap.getInt("level"));
        JsonObject kycObj = new JsonObject();
        String dob = map.getString("age");
        // A birth date that fails isValidDOB is left out of the request rather than sent
        // malformed.
        if (isValidDOB(dob)) {
            kycObj.addProperty("age", dob);
        }

        // Gender is read as an int, so JavaScript must pass a number here, not a string.
        kycObj.addProperty("gender", map.getInt("gender"));
        kycObj.addProperty("countryCode", map.getString("countryCode"));
        kycObj.addProperty("city", map.getString("city"));
        kycObj.addProperty("district", map.getString("district"));
        JsonArray langArray = new JsonArray();
        JsonArray addLangArray = new JsonArray();
        ReadableArray languages = map.getArray("language");
        if (languages != null && languages.size() > 0) {
            // Each entry is turned into text with String.valueOf; numbers from a ReadableArray
            // arrive as Double, so 2 is sent as "2.0".
            languages.toArrayList().stream().forEach(s->langArray.add(String.valueOf(s)));
        }
        ReadableArray additionalLanguages = map.getArray("additionalLanguage");
        if (additionalLanguages != null && additionalLanguages.size() > 0) {
            additionalLanguages.toArrayList().stream().forEach(s->addLangArray.add(String.valueOf(s)));
        }

        // Both language arrays are always attached, and they stay empty when JavaScript sent null
        // or no entries.
        kycObj.add("language", langArray);
        kycObj.add("additionalLanguage", addLangArray);

        kycObj.addProperty("country", map.getString("country"));
        kycObj.addProperty("nationality", map.getString("nationality"));
        userObj.add("kyc", kycObj);

        return userObj;
    }

    /**
     * Requests the advanced KYC field definitions for level "1" in the device language and emits
     * them as a JSON string.
     */
    @ReactMethod
    public void getAdvancedKYC() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        params.put("language", Locale.getDefault().getLanguage());
        params.put("level", "1");

        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        api.getAdvKYClevel(CryptoUtil.encryptPayload(params)).enqueue(new Callback<AdvanceKYCLevelDataResponse>() {
            @Override
            public void onResponse(Call<AdvanceKYCLevelDataResponse> call, Response<AdvanceKYCLevelDataResponse> response) {
                if(response.isSuccessful()) {
                    AdvanceKYCLevelDataResponse resData = response.body();
                    // The item list is forwarded unchanged; sendGetAdvancedKYCResultEvent
                    // serializes it to JSON.
                    List<AdvanceKYCLevelDataItem> items = resData.getAdvanceKYCLevelData();
                    sendGetAdvancedKYCResultEvent(items);
                }else{
                    String msg = SurveyUtils.getErrorMessage(response);
                    sendRequestErrorEvent(response.code(), msg);
                }
            }

            @Override
            public void onFailure(Call<AdvanceKYCLevelDataResponse> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Posts the data built by getKycPost and reports through sendAdvancedKYCResult: resultCode 0
     * with an empty message on success, or 10 with the server's message on an HTTP error.
     */
    @ReactMethod
    public void sendAdvancedKYC(ReadableMap map) {
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        api.performAdvanceKYC(CryptoUtil.encryptPayload(getKycPost(map))).enqueue(new Callback<KYCSuccess>() {
            @Override
            public void onResponse(Call<KYCSuccess> call, Response<KYCSuccess> response) {
                if (!response.isSuccessful()) {
                    // This path reads its message through ApiClient.getErrorMessage rather than
                    // SurveyUtils, and reports through the KYC result event instead of
                    // sendRequestErrorEvent.
                    String msg = ApiClient.getErrorMessage(response);
                    sendSendAdvancedKYCResultEvent(10, msg);
                } else {
                    // The kycstatus flag and AppState.advancedKycSent are set before the result event is
                    // sent.
                    AppPreferences.getPrefs().putBoolean("kycstatus", true);
                    AppState.advancedKycSent = true;
                    sendSendAdvancedKYCResultEvent(0, "");
                }
                Log.d("myLog", "responseCode=" + response.code());
            }

            @Override
            public void onFailure(Call<KYCSuccess> call, Throwable t) {
                // A transport failure uses the generic request-failure event, not
                // sendAdvancedKYCResult, so JavaScript must listen for both.
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });


    }

    /**
     * Uploads the contact list as the array's toString() text and emits syncContactsResult on
     * exactly 200.
     */
    @ReactMethod
    public void syncContacts(ReadableArray contacts) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        params.put("contacts", contacts.toString());
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        api.contactSync(CryptoUtil.encryptPayload(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    sendEvent("syncContactsResult");
                }else if(response.code() >= 400 && response.code() < 500) {
                    String error = SurveyUtils.getErrorMessage(response);
                    sendRequestErrorEvent(response.code(), error);

                }else {
                    String error = RRApp.getContext().getString(R.string.something_went_wrong);
                    sendRequestErrorEvent(response.code(), error);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the synced contacts and emits getContactsResult with the synced flag and the contact
     * list as JSON. Other codes use the same three-way split as syncContacts.
     */
    @ReactMethod
    public void getContacts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        api.getSyncContacts(CryptoUtil.encryptPayload(params)).enqueue(new Callback<GetSyncContactsResponse>() {
            @Override
            public void onResponse(Call<GetSyncContactsResponse> call, Response<GetSyncContactsResponse> response) {
                if (response != null && response.code() == 200) {
                    GetSyncContactsResponse dataResposne = response.body();
                    sendGetContactsResultEvent(dataResposne.isSynced(), dataResposne.getUserContacts());
                } else if (response.code() >= 400 && response.code() < 500) {
                    String error = SurveyUtils.getErrorMessage(response);
                    sendRequestErrorEvent(response.code(), error);
                }else{
                    sendRequestErrorEvent(response.code(), RRApp.getContext().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetSyncContactsResponse> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }


    /**
     * Changes the password, sending the new password as both password and confirmPassword, so no
     * confirmation mismatch is checked here. Success on exactly 200 emits changePasswordResult.
     */
    @ReactMethod
    public void changePassword(String oldPass, String newPassword) {
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        params.put("currentPassword", oldPass);
        params.put("password", newPassword);
        params.put("confirmPassword", newPassword);

        api.changePassword(CryptoUtil.encryptPayload(params)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.code() == 200) {
                    sendChangePasswordEvent();
                } else {
                    String msg = SurveyUtils.getErrorMessage(response);
                    sendRequestErrorEvent(response.code(), msg);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Loads the notifications of one category and emits getNotificationsCompleted with resultCode
     * 0 and the converted list.
     */
    @ReactMethod
    public void getNotfications(String category) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        params.put("category", category);
        Call<NotificationResponse> call = apiService.getNotifications(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                if (response.isSuccessful()){
                    sendGetNotficationsCompletedEvent(0,response.body().getData());
                } else {
                    // The error event carries the HTTP reason phrase from response.message(), not
                    // a message parsed from the body.
                    sendRequestErrorEvent(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Marks a notification as seen. Parameters are renamed on the way out: category is sent as
     * type, categoryData as surveyid and seen_status as notificationId.
     */
    @ReactMethod
    public void setNotfications(String category, String categoryData, String seen_status) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        params.put("surveyid", categoryData);
        params.put("type", category);
        params.put("notificationId", seen_status);
        Call<Object> call = apiService.setNotifications(CryptoUtil.encryptPayload(params));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only a successful response emits setNotificationsCompleted; a non-2xx response
                // sends a request error.
                if(response.isSuccessful()) {
                    sendSetNotficationsCompletedEvent(0);
                }else{
                    sendRequestErrorEvent(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("","");
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    @ReactMethod
    public void setNotificationStatus(boolean status) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The map holds Objects, so status goes into the encrypted payload as a boolean rather
        // than as text.
        HashMap<String,Object> params = new HashMap<>();
        params.put("status", status);
        params.put("userid", CallbackHub.getInstance().getLoginUser());
        Call<ResponseBody> call = apiService.setNotificationStatus(CryptoUtil.encryptPayload(params));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(!response.isSuccessful()) {
                    String err = SurveyUtils.getErrorMessage(response);
                    sendRequestErrorEvent(response.code(), err);
                }else{
                    sendEvent("setNotificationStatusResult");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendRequestFailureEvent(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Answers synchronously through the JavaScript callback with the current login user, without a
     * network call.
     */
    @ReactMethod
    public void getUserId(com.facebook.react.bridge.Callback callback) {
        callback.invoke(CallbackHub.getInstance().getLoginUser());
    }

    /**
     * Opens the KYC dialog only when more than one day, 86,400,000 ms, has passed since the stored
     * warning time. For example, a stored time of 1,000,000 with a current time of 90,000,000
     * gives 89,000,000, which is over the limit.
     */
    private void calcTimePeriodForKYCDialog(int mode) {
        long warningDialogTime = AppPreferences.getPrefs().getLong("complete_kyc_warning_dialog_time");
        long deffTime = System.currentTimeMillis() - warningDialogTime;

        Log.d("deffTime", String.valueOf(deffTime));

        if(deffTime > 24*60*60*1000) {
            CompleteKYCdialog(mode);
        }
    }
    public  void CompleteKYCdialog(int mode) {
    }

    /**
     * Wraps data under "data" together with "_func" and "_tag" keys, then forwards the result to
     * the two-argument sendEvent under eventName.
     */
    protected void sendEvent(String func, String tag, String eventName, @Nullable WritableMap data) {
        WritableMap res = Arguments.createMap();
        res.putString("_func", func);
        res.putString("_tag", "");
        res.putMap("data", data);
        sendEvent(eventName, res);
    }

    /**
     * The whole KYCMainResponse goes out as one JSON string under the "data" key, so JavaScript
     * has to parse it.
     */
    private void sendGetUserInfoCompleted(KYCMainResponse response) {
        Log.d("ADCCCCC response::::", String.valueOf(response));
        WritableMap data = Arguments.createMap();
        data.putString("data",new Gson().toJson(response));
        sendEvent("getUserInfoCompleted", data);
    }

    /**
     * Sends the upload flag as a boolean and the verification data as a JSON string; null data
     * serializes to "null".
     */
    private void sendGetPassportVerificationResultEvent(boolean isUploadStatus, PassportVerificationData data) {
        WritableMap eventParams = Arguments.createMap();
        eventParams.putBoolean("isUploadStatus", isUploadStatus);
        eventParams.putString("verificationData", new Gson().toJson(data));
        sendEvent("getPassportVerificationResult", eventParams);
    }

    private void sendReqPassportVerificationResultEvent() {
        sendEvent("reqPassportVerificationResult");
    }


    /**
     * Gson serialization keeps the item fields under their serialized names, and JavaScript parses
     * the kycDataItems string itself.
     */
    private void sendGetAdvancedKYCResultEvent(List<AdvanceKYCLevelDataItem> data) {
        WritableMap eventParams = Arguments.createMap();

        eventParams.putString("kycDataItems", new Gson().toJson(data));
        sendEvent("getAdvancedKYCResult", eventParams);
    }
    /**
     * Result code 0 means success and 10 means an HTTP error, as set by sendAdvancedKYC; errMesg
     * is empty on success.
     */
    public void sendSendAdvancedKYCResultEvent(int code, String errMsg) {
        WritableMap data = Arguments.createMap();
        data.putInt("resultCode", code);
        data.putString("errMesg", errMsg);
        sendEvent("sendAdvancedKYCResult", data);
    }

    /**
     * Sends the synced flag as a boolean and the contact list as a JSON string.
     */
    private void sendGetContactsResultEvent(boolean isSynced, List<UserContactsItem> userContacts) {
        WritableMap data = Arguments.createMap();
        data.putBoolean("isSynced", isSynced);
        data.putString("contactsList", new Gson().toJson(userContacts));
        sendEvent("getContactsResult", data);
    }

    private void sendChangePasswordEvent() {
        sendEvent("changePasswordResult");
    }
    /**
     * setNotfications calls this only with code 0.
     */
    public void sendSetNotficationsCompletedEvent(int code) {
        WritableMap data = Arguments.createMap();
        data.putInt("resultCode", code);
        sendEvent("setNotificationsCompleted", data);
    }
    /**
     * Converts each notification into a bridge map field by field, keeping list order. An empty
     * list yields an empty array, and a null list throws in the loop.
     */
    public void sendGetNotficationsCompletedEvent(int code, List<NotificaitonData> notificationData) {
        WritableMap data = Arguments.createMap();
        data.putInt("resultCode", code);
        WritableArray notifications = Arguments.createArray();
        for (NotificaitonData notification : notificationData) {
            WritableMap notificationObj = Arguments.createMap();
            // The field names must match what JavaScript reads; "_id" and "surveyID" keep their
            // exact spelling and case.
            notificationObj.putString("_id", notification.getId());
            notificationObj.putBoolean("status", notification.getStatus());
            notificationObj.putString("surveyID", notification.getSurveyID());
            notificationObj.putString("category", notification.getCategory());
            notificationObj.putString("title", notification.getTitle());
            notificationObj.putString("body", notification.getBody());
            notificationObj.putString("createdAt", notification.getCreatedAt());
            notificationObj.putString("updatedAt", notification.getUpdatedAt());
            notifications.pushMap(notificationObj);
        }
        data.putArray("notificationData", notifications);
        sendEvent("getNotificationsCompleted", data);
    }
}
