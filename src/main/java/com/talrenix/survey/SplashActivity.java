/*
 * Runs the app's startup gate. It fixes the UI language, starts an attestation request and a
 * dynamic-link lookup, and probes every PATH directory for an su binary. On a hit it shows an
 * exit-only dialog; otherwise a progress timer sends an encrypted device check whose callback
 * receives this activity. Once remote config has been fetched and activated, onRemoteConfigReady
 * runs the installer, path, package and signature checks in that order, then subscribes to a
 * messaging topic and picks the update prompt, the intro or the biometric screen. The static
 * helpers take the activity explicitly and work on its public fields such as nonce, remoteConfig
 * and apiService.
 */
package com.talrenix.survey;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.client.core.AuthenticationCallback;
import app.client.core.DeviceCheckCallback;
import app.client.core.DynamicLinkListener;
import app.client.core.MaintenanceExitListener;
import app.client.core.NonceCallback;
import app.client.core.RemoteConfigListener;
import app.network.ApiClient;
import app.network.ApiService;
import com.talrenix.survey.databinding.ActivitySplashBinding;
import model.MaintenanceStatus;
import safetynet.SafetyNetAttestation;
import prefs.AppPreferences;
import app.state.AppState;
import survey.util.SurveyUtils;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import com.google.firebase.messaging.FirebaseMessaging;
import com.stericson.RootShell.FindBinaryCommand;
import com.stericson.RootShell.LineCollectingCommand;
import com.stericson.RootShell.RootLineCollectingCommand;
import com.stericson.RootShell.RootShell;
import com.talrenix.survey.AppIntro.AppIntro;
import com.talrenix.survey.biometric.RRBiometricActivity;
import com.talrenix.survey.utils.CryptoUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends AppCompatActivity {
    /**
     * Reassigned both in sendNonce and at tick 60 of the timer, so each call uses a fresh service
     * from ApiClient.
     */
    public ApiService apiService;
    /**
     * Counts timer ticks and doubles as the progress bar value; it is reset to 0 only in onFinish,
     * not when the timer is restarted.
     */
    public int progress = 0;
    public CountDownTimer countDownTimer;
    public ActivitySplashBinding binding;
    /**
     * Read by sendNonce when it is called with a null nonce, and then sent under the "error" key.
     */
    public String nonce;
    /**
     * Null until fetchRemoteConfig runs; verifyInstallation and onRemoteConfigReady read it, and
     * they are only reached through that fetch's completion listener.
     */
    public FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        String language = Locale.getDefault().getLanguage();
        // Only five languages are kept; anything else falls back to English, e.g. a device set to
        // German ("de") stores and uses "en".
        if (!language.equals("en") && !language.equals("ko") && !language.equals("ru") && !language.equals("es") && !language.equals("pt")) {
            language = "en";
        }
        AppPreferences.getInstance().putString("language", language);

        Locale locale = new Locale(language);
        // Copying the current configuration and changing only its locale keeps the other settings,
        // and updateConfiguration makes later getString calls on this activity use the chosen
        // language.
        Configuration config = new Configuration(getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        binding.progressBar.setProgress(0);
        // The attestation result is handed to AuthenticationCallback, which holds this activity.
        new SafetyNetAttestation(this, new AuthenticationCallback(this));

        //dynamic link
        if (AppPreferences.getInstance().getString("INVITED_BY").equals("")) {
            // Reached only when no INVITED_BY value is stored, so an inviter already saved is not
            // looked up again.
            FirebaseDynamicLinks firebaseDynamicLinks = FirebaseDynamicLinks.getInstance();


            Intent intent = getIntent();

            // The success listener is tied to this activity, so the Tasks API drops it when the
            // activity stops.
            firebaseDynamicLinks.getDynamicLink(intent).addOnSuccessListener(this, new DynamicLinkListener(this));


        }

        //device rooted check
        boolean isDeviceRooted = false;
        // Holds every directory in which su was found; the decision below depends only on whether
        // it is empty.
        List<String> foundPaths = new ArrayList<String>();
        List<String> pathDirs = Arrays.asList(System.getenv("PATH").split(":"));
        RootShell.log(("Checking for su"));
        try {
            for (String binaryName : pathDirs) {
                // A trailing slash is added so that directory plus "su" forms a path, e.g.
                // "/system/bin" becomes "/system/bin/su".
                if (!binaryName.endsWith("/")) {
                    binaryName = binaryName + "/";
                }
                // The first method runs stat on each candidate through a non-root shell, with
                // foundPaths passed in; the list is checked after each wait, and the loop stops at
                // the first directory that leaves it non-empty.
                FindBinaryCommand exe = new FindBinaryCommand(0, false, new String[]{"stat " + binaryName + "su"}, "su", foundPaths, binaryName);
                RootShell.getShell(false).add(exe);
                RootShell.commandWait(RootShell.getShell(false), exe);
                if (foundPaths.size() > 0) {
                    break;
                }
            }
            if (foundPaths.isEmpty()) {
                isDeviceRooted = false;
            } else {
                isDeviceRooted = true;
            }
        } catch (Exception e3) {
            RootShell.log(("su" + " was not found, more information MAY be available with Debugging on."));
        }
        if (!isDeviceRooted) {
            RootShell.log("Trying second method");
            for (String binaryName : pathDirs) {
                if (!binaryName.endsWith("/")) {
                    binaryName = binaryName + "/";
                }
                String binaryPath = binaryName + "su";
                List<String> output = new ArrayList<String>();
                // The second method lists the exact path; only an output line equal to that path,
                // after trimming, counts as a match.
                LineCollectingCommand exe = new LineCollectingCommand(0, false, new String[]{"ls  " + binaryPath}, output);
                boolean isFound = false;
                try {
                    RootShell.getShell(false).add(exe);
                    RootShell.commandWait(RootShell.getShell(false), exe);
                    for (String line : output) {
                        if (line.trim().equals(binaryPath)) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        // retry the listing through a root shell
                        output.clear();
                        // Clearing output first keeps lines from the non-root listing from
                        // matching this attempt.
                        RootLineCollectingCommand exe1 = new RootLineCollectingCommand(0, false, new String[]{"ls  " + binaryPath}, output);
                        try {
                            RootShell.getShell(true).add(exe1);
                            RootShell.commandWait(RootShell.getShell(true), exe1);

                            List<String> outputCopy = new ArrayList<String>();
                            outputCopy.addAll(output);
                            for (String line : outputCopy) {
                                if (line.trim().equals(binaryPath)) {
                                    isFound = true;
                                    break;
                                }
                            }
                        } catch (Exception e2) {
                            RootShell.log(("Exception: " + e2));
                        }
                    }
                } catch (Exception e1) {
                    RootShell.log(("Exception: " + e1));
                }
                // The first directory with a match is recorded and ends the loop; later
                // directories are not probed.
                if (isFound) {
                    RootShell.log("su was found here: " + binaryName);
                    foundPaths.add(binaryName);
                    if (foundPaths.size() > 0) {
                        break;
                    }
                } else {
                    RootShell.log("su was NOT found here: " + binaryName);
                }
            }
        }

        // Reversing does not affect the check below, which uses only the list size.
        Collections.reverse(foundPaths);
        // The device counts as rooted when either method recorded at least one directory.
        isDeviceRooted = foundPaths.size() > 0;


        if (isDeviceRooted) {
            // On a rooted device the dialog cannot be dismissed and its only button ends the
            // process, so startLoadingProgress and the network check never run.
            new AlertDialog.Builder(this).setMessage(R.string.rooted_device_message).setPositiveButton(getString(R.string.exit), (dialog, which) -> System.exit(0)).setCancelable(false).show();
        } else {
            startLoadingProgress();
        }
    }

    /**
     * Builds a non-cancelable dialog from dialog_maintenance that shows the status title and
     * description; its exit button is handled by MaintenanceExitListener. A BadTokenException from
     * an invalid window is swallowed.
     */
    public static void showMaintenanceDialog(SplashActivity activity, MaintenanceStatus maintenanceStatus) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            View maintenanceAlertView = inflater.inflate(R.layout.dialog_maintenance, null);
            final Dialog maintenanceAlert = new Dialog(activity);
            maintenanceAlert.setContentView(maintenanceAlertView);
            final Window window = maintenanceAlert.getWindow();
            maintenanceAlert.setCancelable(false);
            // The dialog spans the full width and wraps its height, and its root background is set
            // to the transparent color.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getDecorView().getRootView().setBackgroundColor(activity.getColor(R.color.transparent));
            TextView tv_title = maintenanceAlertView.findViewById(R.id.tv_title);
            TextView tv_description = maintenanceAlertView.findViewById(R.id.tv_description);
            tv_title.setText(maintenanceStatus.title);
            tv_description.setText(maintenanceStatus.description);
            maintenanceAlertView.findViewById(R.id.exit_button).setOnClickListener(new MaintenanceExitListener(activity));
            maintenanceAlert.show();
        } catch (WindowManager.BadTokenException e) {
            // the activity window is no longer valid; the dialog is skipped
        }
    }

    public static void fetchRemoteConfig(SplashActivity activity) {

        // Stored on the activity before fetching, because onRemoteConfigReady and the verify
        // methods read remoteConfig.
        activity.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Values fetched less than 1000 seconds ago are served from cache instead of a new
        // request.
        builder.setMinimumFetchIntervalInSeconds(1000L);
        FirebaseRemoteConfigSettings configSettings = builder.build();
        activity.remoteConfig.setConfigSettingsAsync(configSettings);
        // Keys the server does not supply take their values from R.xml.config.
        activity.remoteConfig.setDefaultsAsync(R.xml.config);


        Task task = activity.remoteConfig.fetchAndActivate();
        // A completion listener fires on failure as well as success, so onRemoteConfigReady runs
        // either way and reads cached or default values; RemoteConfigListener is also told about
        // failures.
        task.addOnCompleteListener(activity, completedTask -> activity.onRemoteConfigReady(completedTask));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new RemoteConfigListener(activity));

    }

    /**
     * Sends the Android ID, the DRM-based device ID, the stored login user and either the nonce or
     * the stored value as an encrypted payload. For example, sendNonce(a, null) with a.nonce = "x"
     * sends {"error": "x"} alongside the IDs.
     */
    public static void sendNonce(SplashActivity activity, String nonce) {
        activity.apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceID", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        hashMap.put("uniqueID", SurveyUtils.getDrmDeviceId());
        String loginUser = AppPreferences.getInstance().getString("loginuser");
        // An empty stored login is sent as null, not as an empty string.
        hashMap.put("userid", !loginUser.equals("") ? loginUser : null);
        // without a nonce the stored value is reported as the error
        String key;
        if (nonce == null) {
            nonce = activity.nonce;
            key = "error";
        } else {
            key = "nonce";
        }
        hashMap.put(key, nonce);
        // The encrypted map is posted through safetyCheck, and NonceCallback handles the response
        // with this activity.
        activity.apiService.safetyCheck(CryptoUtil.encryptPayload(hashMap)).enqueue(new NonceCallback(activity));
    }

    /**
     * A static entry point for code that holds only the activity reference.
     */
    public static void displayAlert(SplashActivity activity, String message, String title, String actionTitle) {
        activity.showAlert(message, title, actionTitle);
    }

    /**
     * Returns true when a check fails and exit has been requested, and false when every enabled
     * check passes. The installer check runs only when remote "check_installer" is "true" in any
     * case. A null installer fails it, and otherwise the installer must match one entry of the
     * JSON array "installer_package".
     */
    public final boolean verifyInstallation(String packageName, String checkPath) {
        boolean installedViaGoogle = false;
        if (remoteConfig.getString("check_installer").equalsIgnoreCase("true")) {
            String installer = getPackageManager().getInstallerPackageName(packageName);
            // A null installer name means no known installer recorded the package, which this
            // check treats as unauthorized (code 0).
            if (installer == null) {
                exitForViolation(0);
                return true;
            }

            try {
                JSONArray installerArray = new JSONArray(remoteConfig.getString("installer_package"));
                for (int i = 0; i < installerArray.length(); i++)
                    if (getPackageManager().getInstallerPackageName(packageName).equalsIgnoreCase(installerArray.getString(i)))
                        installedViaGoogle = true;
                if (!installedViaGoogle) {
                    exitForViolation(0);
                    return true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (checkPath.equalsIgnoreCase("true")) {
            String appPath = getFilesDir().getPath();
            // The files directory must match the primary user's path exactly; an install under
            // another user or a cloned profile yields a different path, such as one under
            // /data/user/10, and fails with code 1.
            if (!"/data/user/0/com.talrenix.survey/files".equalsIgnoreCase(appPath)) {
                exitForViolation(1);
                return true;
            }
        }
        // The running package must equal the remote "app_package" value, or the clone message is
        // used.
        if (!getPackageName().equals(packageName)) {
            exitForViolation(1);
            return true;
        }
        return false;
    }

    /**
     * Hashes each signing certificate with SHA-256, renders it as lowercase hex and compares it
     * case-insensitively to signHash; a mismatch ends the process. Any exception is swallowed and
     * returns false, like a match.
     */
    public final boolean verifySignature(String signHash) {
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = getPackageManager().getPackageInfo("com.talrenix.survey", PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA256");
                md.update(signature.toByteArray());
                byte[] digest = md.digest();
                StringBuilder digestHex = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 0xff makes the byte unsigned, and single digits are padded:
                    // byte -1 gives "ff", and 10 gives "a", written as "0a".
                    int b = digest[i] & 0xff;
                    String hex = Integer.toHexString(b);
                    if (hex.length() == 1) digestHex.append("0");
                    digestHex.append(hex);
                }

                if (!digestHex.toString().equalsIgnoreCase(signHash)) {
                    System.exit(0);
                    showAlert("Tampering Detected.", "Warning!", "Exit");
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Code 1 picks the clone message and code 0 the installer message; other codes show no dialog.
     * The process exits in every case.
     */
    public void exitForViolation(int code) {
        if (code == 1)
            showAlert("AP does not allow clones", "Warning!", "Exit");
        else if (code == 0)
            showAlert("You are not allowed to install Acme Polls app from unauthorized source", "Warning!", "Exit");

        System.exit(0);
    }

    public void onRemoteConfigReady(Task task) {
        // Order matters: installer and clone checks run first, then the signature, and only if
        // both return false is the device subscribed to its topic and the next screen chosen.
        boolean hasVerified = verifyInstallation(remoteConfig.getString("app_package"), remoteConfig.getString("checkpath"));
        if (hasVerified) {
            return;
        }
        hasVerified = verifySignature(remoteConfig.getString("signature"));
        if (hasVerified) {
            return;
        }
        subscribeToDeviceTopic();
        // This value is compared with 40: 41 or more shows the forced-update prompt, exactly 40
        // with IS_FIRST_TIME false opens the intro, and anything else, e.g. 39, goes to
        // openNextScreen.
        long currentVersion = remoteConfig.getLong("force_update_current_version");

        if (currentVersion > 40L) {
            showAlert(getResources().getString(R.string.force_update), getResources().getString(R.string.app_update), getResources().getString(R.string.update));
        } else if (currentVersion == 40L && !AppPreferences.getInstance().getBoolean("IS_FIRST_TIME")) {
            startActivity(new Intent(this, AppIntro.class));
            finish();
        } else {

            openNextScreen();
        }
    }

    /**
     * Creates the AppState singleton if missing. The intro is shown until "isIntroGone" is true in
     * BooleanPreferences, and after that the biometric screen with on_background false. Finishing
     * keeps Back from returning to the splash.
     */
    public final void openNextScreen() {

        if (AppState.instance == null) {
            AppState.instance = new AppState();
        }
        SharedPreferences sharedPreferences = RRApp.getContext().getSharedPreferences("BooleanPreferences", MODE_PRIVATE);
        Intent intent;
        if (!sharedPreferences.getBoolean("isIntroGone", false)) {
            intent = new Intent(this, AppIntro.class);
        } else {
            intent = new Intent(this, RRBiometricActivity.class);
            intent.putExtra("on_background", false);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restarts the timer from the current progress value, since progress is not reset here.
     */
    public void retry(View view) {
        startLoadingProgress();
    }

    public void openPlayStoreListing() {
        // Opens the app's store listing with ACTION_VIEW, using whatever handler the device has
        // for the link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.talrenix.survey"));
        startActivity(browserIntent);
    }

    /**
     * Does nothing while the activity is finishing. The button text decides the action: the
     * localized update label opens the store listing, and any other label exits the process.
     */
    public final void showAlert(String message, String title, String actionTitle) {
        if (!this.isFinishing()) {
            new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(actionTitle, (dialog, id) -> {
                if (actionTitle.equalsIgnoreCase(getResources().getString(R.string.update))) {
                    openPlayStoreListing();
                } else {
                    // any other action exits the app
                    System.exit(0);
                }
            }).setCancelable(false).show();
        }

    }

    public final void startLoadingProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // A 5000 ms timer ticking every 50 ms gives about 100 ticks, each adding 1 to progress and
        // the bar.
        countDownTimer = new CountDownTimer(5000L, 50L) {

            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                binding.progressBar.setProgress(progress);
                // At the 60th tick, about three seconds in, the encrypted device check is sent
                // once per run; DeviceCheckCallback handles its reply.
                if (progress == 60) {
                    apiService = ApiClient.getRetrofit().create(ApiService.class);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("deviceID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    hashMap.put("uniqueID", SurveyUtils.getDrmDeviceId());

                    apiService.getAlert(CryptoUtil.encryptPayload(hashMap)).enqueue(new DeviceCheckCallback(SplashActivity.this));
                }
            }

            @Override
            public void onFinish() {
                // Resetting progress lets a later retry count from 0 again and send the check
                // again, while the bar is left at 99.
                progress = 0;
                binding.progressBar.setProgress(99);
            }
        };
        countDownTimer.start();
    }

    public final void subscribeToDeviceTopic() {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // The topic name is the device's Android ID, so messages can target this single device.
        Task subscribeTask = messaging.subscribeToTopic(deviceId);
        // The listener only reads isSuccessful, and the result is discarded, so a failed
        // subscription has no effect here.
        OnCompleteListener completeListener = task -> task.isSuccessful();
        subscribeTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeListener);
    }
}
