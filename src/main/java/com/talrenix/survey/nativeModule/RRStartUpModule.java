/*
 * Runs the start-up gate that JavaScript triggers through checkMaintenanceStatus, and reports each
 * outcome back as an event or a screen change. The server's encrypted alert reply picks the
 * branch: maintenance, a forced update, device attestation through attestDevice, or straight on to
 * checkClones. The reply's version, package name and signature are kept in fields that checkClones
 * later compares with the installed app, so checkClones relies on a prior successful reply. A
 * failed check shows a non-cancelable dialog and ends the process; otherwise checkClones picks the
 * first screen from saved login state.
 */
package com.talrenix.survey.nativeModule;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.talrenix.survey.MainActivity;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import attestation.AttestationCallback;
import biometric.BioMetricPrompt;
import model.AlertResponse;
import model.MaintenanceStatus;
import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.state.AppState;
import util.SafetyNetHelper;
import survey.util.SurveyUtils;

public class RRStartUpModule extends RRBaseNativeModule {

    /**
     * Message from a failed attestation, set just before attestDevice(null) so that call can send
     * it in place of a nonce.
     */
    private String error;
    /**
     * Version, package name and signature come from the last 200 reply of checkMaintenanceStatus
     * and are read by checkClones.
     */
    private int version;
    private String packageName;
    private String signature;
    String abc;

    RRStartUpModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Shows a modal dialog with one button and no cancel. The button's text picks its action: if
     * it equals the update string, ignoring case, it opens the store page; any other text, such as
     * Exit, ends the process with status 0.
     */
    private void showForceUpdateDialog(String message, String title, String buttonText) {
        new AlertDialog.Builder(MainActivity.instance)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    if (buttonText.equalsIgnoreCase(RRApp.getContext().getString(R.string.update))) {
                        openGooglePlay();
                    } else {
                        System.exit(0);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Returns true after calling exit(1) when the app's files directory differs from the fixed
     * path (compared ignoring case) or the running package name differs from pkgName. A null
     * pkgName never equals the real name, so it also triggers the exit.
     */
    private boolean checkForClone(String pkgName) {
        String filePath = RRApp.getContext().getFilesDir().getPath();
        if (!filePath.equalsIgnoreCase("/data/user/0/com.talrenix.survey/files")) {
            exit(1);
            return true;
        }
        String actualPkgName = RRApp.getContext().getPackageName();
        if (!actualPkgName.equals(pkgName)) {
            exit(1);
            return true;
        }
        return false;
    }

    /**
     * Hashes each signing certificate of the installed package and compares the hex digest,
     * ignoring case, with sign; the first mismatch ends the process. Any exception is swallowed
     * and the method returns false.
     */
    private boolean checkSignatures(String sign) {
        try {
            PackageInfo info = RRApp.getContext().getPackageManager()
                    .getPackageInfo("com.talrenix.survey",
                            PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest digest = MessageDigest.getInstance("SHA256");
                digest.update(signature.toByteArray());

                byte[] messageDigest = digest.digest();

                // Create Hex String
                StringBuilder hexString = new StringBuilder();
                // Masking with 0xFF turns the signed byte into 0 to 255, and a single-digit result
                // gets a leading zero, so every byte gives two characters: -16 becomes f0, 5
                // becomes 05, and a 32-byte digest gives 64 characters.
                for (int b = 0; b < messageDigest.length; b++) {
                    String hex = Integer.toHexString(0xFF & messageDigest[b]);
                    if (hex.length() == 1) hexString.append('0');
                    hexString.append(hex);
                }
                Log.d("ss", hexString.toString());
                if (!hexString.toString().equalsIgnoreCase(sign)) {
                    System.exit(0);
                    showForceUpdateDialog("Tampering Detected.", "Warning!", "Exit");
                    sendMoveScreenEvent("ForceUpdateApp");
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sends the maintenance flag, plus the whole status object serialised to JSON by Gson, as the
     * event checkMaintenanceStatusResult.
     */
    private void sendCheckMaintenanceStatusEvent(boolean maintenance, MaintenanceStatus data) {
        WritableMap params = Arguments.createMap();
        params.putBoolean("maintenance", maintenance);
        params.putString("data", new Gson().toJson(data));
        sendEvent("checkMaintenanceStatusResult", params);
    }

    private void sendInsecureDeviceEvent(String desc) {
        WritableMap params = Arguments.createMap();
        params.putString("desc", desc);
        sendEvent("insecureDevice", params);
    }

    /**
     * Sends the attestation outcome and device identifiers to the safety-check endpoint. The
     * payload carries the nonce on success or the stored error on failure, never both. A 200 reply
     * marked secure clears safetyCheckRequired and goes on to checkClones; an insecure reply
     * raises insecureDevice; any other code raises a request error.
     */
    private void attestDevice(String nonce) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        String deviceId = SurveyUtils.getAndroidId(RRApp.getContext());

        map.put("deviceID", deviceId);
        map.put("uniqueID", SurveyUtils.getDrmDeviceId());
        String userId = AppPreferences.getInstance().getString("loginuser");
        // An empty stored login user is sent as null rather than as an empty string.
        if (userId.equals("")) userId = null;
        map.put("userid", userId);
        if (nonce != null) {
            map.put("nonce", nonce);
        } else {
            map.put("error", error);
        }

        // CryptoUtil encrypts the map before it becomes the request body.
        Call<AlertResponse> call = apiService.safetyCheck(CryptoUtil.encryptPayload(map));
        call.enqueue(new Callback<AlertResponse>() {
            @Override
            public void onResponse(Call<AlertResponse> call, Response<AlertResponse> response) {
                if (response.code() == 200) {
                    if (response.body().isSecure()) {
                        SafetyNetHelper.safetyCheckRequired = false;
                        checkClones();
                    } else {
                        sendInsecureDeviceEvent(response.body().getDescription());
                    }
                } else {
                    sendRequestErrorEvent(response.code(), SurveyUtils.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<AlertResponse> call, Throwable t) {
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * JavaScript entry point that returns at once; the result arrives later through the enqueued
     * callback.
     */
    @ReactMethod
    public void checkMaintenanceStatus() {
        Map<String, String> map = new HashMap<>();
        String deviceId = SurveyUtils.getAndroidId(RRApp.getContext());
        map.put("deviceID", deviceId);
        map.put("uniqueID", SurveyUtils.getDrmDeviceId());

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<AlertResponse> alert = apiService.getAlert(CryptoUtil.encryptPayload(map));
        alert.enqueue(new Callback<AlertResponse>() {
            @Override
            public void onResponse(Call<AlertResponse> call, Response<AlertResponse> response) {
                Log.d("myLog", "checkMaintenanceStatus, onResponse" + response);
                if (response.code() == 200) {
                    MaintenanceStatus data = response.body().getData();
                    // Stored before any branch, so later checkClones calls, including those
                    // reached through attestation, see this reply's values.
                    version = data.getVersion();
                    packageName = data.getPackageName();
                    signature = data.getSignature();
                    Log.d("myLog", "checkMaintenanceStatus, onResponse data:" + data);
                    if (data.isMaintenance()) {
                        sendCheckMaintenanceStatusEvent(true, data);
                    } else {
                        // A server version above 157 forces an update. The dialog's button text
                        // equals the update string, so tapping it opens the store page instead of
                        // exiting.
                        if (version > 157) {
                            showForceUpdateDialog(RRApp.getContext().getResources().getString(R.string.force_update),
                                    RRApp.getContext().getResources().getString(R.string.app_update),
                                    RRApp.getContext().getResources().getString(R.string.update));
                        } else {
                            // With a safety check requested, an insecure reply coded
                            // ctsProfileMatch (in any case) goes straight to insecureDevice. Any
                            // other insecure reply runs attestation first, and a secure reply
                            // continues to checkClones.
                            if (response.body().isSafetyCheck()) {
                                if (!response.body().isSecure()) {
                                    if (response.body().getCode() != null && response.body().getCode().equalsIgnoreCase("ctsProfileMatch")) {
                                        sendInsecureDeviceEvent(response.body().getDescription());
                                    } else {
                                        SafetyNetHelper.getInstance().attest(MainActivity.instance, new AttestationCallback() {
                                            @Override
                                            public void onFailure(String message) {
                                                Log.d("SafetyNet", "onFailure: " + message);
                                                error = message;
                                                attestDevice(null);
                                            }

                                            @Override
                                            public void onSuccess(String jws) {
                                                Log.d("SafetyNet", "onSuccess: " + jws);
                                                attestDevice(jws);
                                            }
                                        });
                                    }
                                } else {
                                    SafetyNetHelper.safetyCheckRequired = false;
                                    checkClones();
                                }
                            } else {
                                // Without a requested safety check, the flag becomes true only for
                                // an insecure reply whose code is null or not ctsProfileMatch.
                                // Insecure with a null code gives true, insecure with
                                // ctsProfileMatch gives false, and secure gives false; checkClones
                                // runs in every case.
                                if (response.body().isSecure() || response.body().getCode() == null || !response.body().getCode().equalsIgnoreCase("ctsProfileMatch")) {
                                    SafetyNetHelper.safetyCheckRequired = false == response.body().isSecure();
                                } else {
                                    SafetyNetHelper.safetyCheckRequired = false;
                                }
                                checkClones();
                            }
                        }
                    }
                } else {
                    sendRequestErrorEvent(response.code(), RRApp.getContext().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<AlertResponse> call, Throwable t) {
                Log.d("myLog", "checkMaintenanceStatus, onFailure, desc=" + t.getLocalizedMessage());
                sendRequestFailureEvent(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * For invite, stores invitedby only while INVITED_BY is still empty, so the first referrer is
     * kept. For survey, copies the id, type and shareable flag into AppState's static fields. Any
     * other type is ignored.
     */
    @ReactMethod
    public void updateRefererInfo(String type, ReadableMap readableMap) {
        if (type.compareTo("invite") == 0) {
            String lastReferer = AppPreferences.getInstance().getString("INVITED_BY");
            if (lastReferer.equals("")) {
                String invitedBy = readableMap.getString("invitedby");
                AppPreferences.getInstance().putString("INVITED_BY", invitedBy);
            }
        } else if (type.compareTo("survey") == 0) {
            String surveyId = readableMap.getString("surveyid");
            String surveyType = readableMap.getString("type");
            boolean shareable = readableMap.getBoolean("shareable");
            AppState.sharedSurveyId = surveyId;
            AppState.sharedSurveyType = surveyType;
            AppState.sharedSurveyShareable = shareable;
        }
    }

    private void subscribeToFirebase() {
        String deviceId = SurveyUtils.getAndroidId(RRApp.getContext());
        FirebaseMessaging.getInstance().subscribeToTopic(deviceId).addOnCompleteListener(task -> task.isSuccessful());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context rather than from an Activity. If no app can open the store page, a toast is shown
     * instead.
     */
    public void openGooglePlay() {
        try {
            String appPackageName = "com.talrenix.survey";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RRApp.getContext().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(RRApp.getContext(), "You don't have any app installed to complete this action", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Order matters: the clone and signature checks run first and end the process on failure, so
     * navigation happens only after both return. Then a version above 157 routes to
     * ForceUpdateApp. Otherwise a saved FORCE_LOGIN flag routes to Home when biometric
     * verification is recorded, or to BioMetric if not; without the flag the route is SignIn.
     */
    public void checkClones() {
        checkForClone(packageName);
        checkSignatures(signature);
        if (version > 157) {
            sendMoveScreenEvent("ForceUpdateApp");
        } else {
            boolean forceLogin = AppPreferences.getInstance().getBoolean("FORCE_LOGIN");
            if (forceLogin) {
                sendMoveScreenEvent(BioMetricPrompt.isBiometricVerified(RRApp.getContext()) ? "Home" : "BioMetric");
            } else {
                sendMoveScreenEvent("SignIn");
            }
        }
    }

    @ReactMethod
    public void openAppMarket() {
        openGooglePlay();
    }

    /**
     * No-op methods that the React Native event emitter calls when JavaScript adds or removes
     * subscriptions; events are sent regardless.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    /**
     * Code 1 shows the clone message, code 0 the unauthorized-source message, and any other code
     * no dialog. Every call then sends ForceUpdateApp and ends the process with status 0, whatever
     * the code.
     */
    public void exit(int code) {
        String msg = "";
        if (code == 1) {
            msg = "RR does not allow clones";
            showForceUpdateDialog(msg, "Warning!", "Exit");
        } else if (code == 0) {
            msg = "You are not allowed to install Real Research app from unauthorized source";
            showForceUpdateDialog(msg, "Warning!", "Exit");
        }
        sendMoveScreenEvent("ForceUpdateApp");
        System.exit(0);
    }

    /**
     * The name JavaScript uses to look up this module.
     */
    @NonNull
    @Override
    public String getName() {
        return "RRStartUpModule";
    }
}
