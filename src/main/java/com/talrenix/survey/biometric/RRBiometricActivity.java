/*
 * Gates entry to the app behind device-credential or biometric verification, then routes the user
 * onward. onCreate reads two intent extras and, outside passcode-reset mode, skips verification
 * when the keyguard is not secure or BiometricAuthHelper allows a skip. Verification success
 * arrives either through completeAuthentication from the helper or through onActivityResult with
 * request code 1, and both follow the same path. In reset mode the caller receives RESULT_OK;
 * otherwise the time of success is stored and the user is either routed onward or the screen
 * simply closes. navigateToNextScreen picks the intro, wallet setup, KYC or the main screen from
 * stored preferences.
 */
package com.talrenix.survey.biometric;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.AppIntro.AppIntro;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.KYCActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.ui.setup_wallet.WalletSetupStartActivity;

import app.survey.core.ui.central.UpdateState;
import shared.survey.core.biometric.BiometricAuthHelper;
import com.talrenix.survey.databinding.RRBiometricBinding;
import app.survey.core.util.DeviceInfo;
import app.survey.core.util.LoadingDialogHelper;
import prefs.AppPreferences;
import app.wallet.data.store.UserEmailStore;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RRBiometricActivity extends AppCompatActivity implements BiometricAuthHelper.Listener {
    public RRBiometricBinding binding;
    public boolean onBackground = false;
    public boolean isResettingPasscode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(RRBiometricActivity.this, R.layout.activity_r_r_biometric);
        binding.setLifecycleOwner(RRBiometricActivity.this);

        // The default is true, so when the extra is absent a successful verification only finishes
        // this screen instead of navigating.
        onBackground = getIntent().getBooleanExtra("on_background", true);

        isResettingPasscode = getIntent().getBooleanExtra("is_reseting_passcode", false);

        // Check keyguard yes or no. If no then next screen else biometric/password
        if (!isResettingPasscode) {
            KeyguardManager km = (KeyguardManager) RRBiometricActivity.this.getApplicationContext().getSystemService(KEYGUARD_SERVICE);
            if (!km.isKeyguardSecure() || BiometricAuthHelper.canSkipAuthentication(this))
                navigateToNextScreen();
        }
    }

    /**
     * Each call creates a new helper with this activity as both context and listener; success is
     * reported back through completeAuthentication.
     */
    public void verifyIdentity(View view) {
        new BiometricAuthHelper(this, this)
                .authenticateUser();
    }

    public final void navigateToNextScreen() {

        // The network check only warns; navigation continues either way.
        if (!DeviceInfo.isNetworkAvailable(this)) Toast.makeText(this, "No network", Toast.LENGTH_SHORT).show();

        Intent intent;
        // With no stored login user, the intro screen is chosen; a logged-in user goes through the
        // wallet checks below.
        if (AppPreferences.getInstance().getString("loginuser").isEmpty()) {
            intent = new Intent(RRBiometricActivity.this, AppIntro.class);
        } else {
            // A missing wallet address triggers an asynchronous lookup by the stored email instead
            // of immediate navigation.
            if (UserEmailStore.getString(this, "WALLET_ADDRESS").isEmpty()) {
                LoadingDialogHelper.getInstance().show(this);
                String username = UserEmailStore.getString(this, "USER_EMAIL");
                // The wallet address is fetched first; an empty result list sends the user to
                // wallet setup, otherwise the first entry's name is stored and the user goes on.
                new UserEmailStore().fetchWalletAddress(username, new UserEmailStore.Callback() {
                    @Override
                    public void onResult(boolean status, JSONObject res) {
                        // The dismiss is skipped when the activity is already finishing.
                        if (!isFinishing()) LoadingDialogHelper.getInstance().dismiss();

                        if (status) {
                            try {
                                JSONArray jsonArray = res.getJSONArray("result");
                                if (jsonArray.length() > 0) {
                                    String address = jsonArray.getJSONObject(0).getString("name");
                                    UserEmailStore.putString(RRBiometricActivity.this, "WALLET_ADDRESS", address);
                                    // Calling this method again now finds the saved address, so it
                                    // falls through to the KYC or main-screen choice.
                                    navigateToNextScreen();
                                } else {
                                    Intent intent = new Intent(RRBiometricActivity.this, WalletSetupStartActivity.class);
                                    startActivity(intent);
                                    RRBiometricActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                // A malformed response is only logged; the dialog is already
                                // dismissed and the user stays on this screen.
                                e.printStackTrace();
                            }
                        } else {
                            // The snackbar text may wrap to five lines. The user stays here and
                            // can verify again to retry.
                            Snackbar snackbar = Snackbar.make(binding.getRoot(), getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG);
                            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                            textView.setMaxLines(5);
                            snackbar.show();
                        }
                    }
                });

                // Returns because intent is never assigned on this branch; the callback performs
                // all navigation.
                return;
            } else {
                boolean isUserKyc = AppPreferences.getInstance().getBoolean("kycstatus");
                // A true kycstatus leads to MainAppActivity; false or unset leads to KYCActivity.
                intent = isUserKyc ? new Intent(RRBiometricActivity.this, MainAppActivity.class) : new Intent(RRBiometricActivity.this, KYCActivity.class);
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void completeAuthentication() {
        if (isResettingPasscode) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            // Stores the success time as a string of milliseconds since the epoch.
            AppPreferences.getInstance().putString("BIOMETRIC_TIMER", String.valueOf(new Date().getTime()));
            if (!onBackground)
                navigateToNextScreen();
            else finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles request code 1 exactly like completeAuthentication; every result is also passed
        // to super.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (isResettingPasscode) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    AppPreferences.getInstance().putString("BIOMETRIC_TIMER", String.valueOf(new Date().getTime()));
                    if (!onBackground)
                        navigateToNextScreen();
                    else finish();
                }
            } else
                Toast.makeText(RRBiometricActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; outside reset mode the whole task is
        // then sent to the background rather than revealing the screen beneath.
        if (!isResettingPasscode)
            moveTaskToBack(true);
    }

    @Override
    public void onStop() {
        // Sets a static flag that other code can read whenever this screen stops, for any reason.
        UpdateState.stopped = true;
        super.onStop();
    }
}
