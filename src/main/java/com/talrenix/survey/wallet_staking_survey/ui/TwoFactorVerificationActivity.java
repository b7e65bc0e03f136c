/*
 * Asks for an authenticator code before a survey, identified by the SURVEY_ID extra, can continue.
 * The OTP view reports completion to OtpEnteredListener, and verifyTwoFactorAuth sends the user
 * id, survey id and otpCode to the server. On success the returned otp id goes to
 * UpdateState.otpId and the activity finishes with RESULT_OK. Otherwise the server's message or a
 * generic failure is shown, and a rejected code is cleared from the OTP field.
 */
package com.talrenix.survey.wallet_staking_survey.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.R;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.twofactorauth.TwoFactorAuth;

import com.talrenix.survey.databinding.ActivityTwoFactorVerificationBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.ui.central.UpdateState;
import app.survey.core.ui.twofactor.OtpEnteredListener;
import app.survey.core.util.LoadingDialogHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwoFactorVerificationActivity extends AppCompatActivity {
    public ActivityTwoFactorVerificationBinding binding;
    /**
     * Starts true, so the first focus change after launch does not paste; later focus changes,
     * gained or lost, check the clipboard.
     */
    public boolean ignoreFocusChange = true;
    public String surveyId;
    /**
     * The code that verifyTwoFactorAuth sends; it must hold the full entered code before that
     * method runs.
     */
    public String otpCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_two_factor_verification);
        // The launching intent must have extras containing SURVEY_ID.
        surveyId = getIntent().getExtras().getString("SURVEY_ID");
        binding.otpView.setOtpCompletionListener(new OtpEnteredListener(this));
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (ignoreFocusChange) {
            ignoreFocusChange = false;
        } else {
            // Paste a copied 6-character code into the OTP field
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
                // Same rule as registration: a clip of exactly six characters, such as "123456",
                // fills the OTP view.
                if (clipText != null && clipText.length() == 6) {
                    binding.otpView.setText(clipText);
                }
            }
        }
    }

    public void openApp(View view) {
        String packagename = "com.google.android.apps.authenticator2";
        PackageManager packageManager = getPackageManager();
        // The launch intent is null when the package is not installed or has no launcher entry.
        Intent intent = packageManager.getLaunchIntentForPackage(packagename);
        if (intent == null) {
            // Not installed: open its store page instead
            try {
                // A market: URI needs a store app to handle it; if there is none, the snackbar
                // below is shown instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
            } catch (ActivityNotFoundException ex) {
                Snackbar.make(binding.rootLayout, "You do not have Google Authenticator app installed",
                        3000).show();
            }
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        }

    }

    // Sends the entered code for this survey to the server
    public void verifyTwoFactorAuth(View view) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        HashMap<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("userid", MainAppActivity.userId);
        mapData.put("surveyid", surveyId);
        mapData.put("code", otpCode);
        // On Android, Retrofit delivers these callbacks on the main thread, so they can update
        // views directly.
        apiService.verifyTwoFactorCode(CryptoUtil.encryptPayload(mapData)).enqueue(new Callback<TwoFactorAuth>() {
            @Override
            public void onFailure(Call<TwoFactorAuth> call, Throwable t) {
                if (!isFinishing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }
                Snackbar.make(binding.rootLayout, getString(R.string.google_auth_verification_failed), 3000).show();
            }

            @Override
            public void onResponse(Call<TwoFactorAuth> call, Response<TwoFactorAuth> response) {
                if (!isFinishing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }
                if (response != null && response.isSuccessful()) {
                    // This response is checked through getSuccess, not the getResult used during
                    // registration.
                    if (response.body().getSuccess()) {
                        // The returned otp id is kept in UpdateState.otpId.
                        UpdateState.otpId = response.body().getOtpId();
                        // RESULT_OK with an empty intent tells the caller, which started this
                        // activity for a result, that the code passed.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        Snackbar.make(binding.rootLayout, response.body().getMesaage(), 2000).show();
                        // A rejected code is cleared so the user can type a new one.
                        binding.otpView.getText().clear();
                    }
                } else {
                    Snackbar.make(binding.rootLayout, getString(R.string.google_auth_verification_failed), 2000).show();
                }
            }
        });
    }
}
