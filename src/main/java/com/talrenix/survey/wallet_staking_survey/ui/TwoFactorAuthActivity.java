/*
 * Registers an authenticator code for the user. It shows the QR image and key from the
 * TwoFactorAuth passed in the intent, lets the user copy the key or open the authenticator, and
 * sends the key, the typed code and the password to the server. CodeInputWatcher and
 * PasswordInputWatcher observe the two inputs, and on a window focus change a six-character
 * clipboard text is pasted into the code field. A successful registration stores the key in
 * AppPreferences and closes the screen two seconds later.
 */
package com.talrenix.survey.wallet_staking_survey.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.R;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.twofactorauth.TwoFactorAuth;

import com.talrenix.survey.databinding.ActivityTwoFactorAuthBinding;
import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import app.survey.core.ui.twofactor.CodeInputWatcher;
import app.survey.core.ui.twofactor.PasswordInputWatcher;
import app.survey.core.util.DeviceInfo;
import app.survey.core.util.LoadingDialogHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwoFactorAuthActivity extends AppCompatActivity {
    public ActivityTwoFactorAuthBinding binding;
    /**
     * Filled from the intent in onCreate, then read by the verify request and openApp.
     */
    public TwoFactorAuth twoFactorAuth;
    /**
     * One-shot flag. When it is true, the next focus change only clears it and does not paste. It
     * starts false, so the first focus change already checks the clipboard.
     */
    public boolean ignoreFocusChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_two_factor_auth);

        // The launching intent must carry a serialized TwoFactorAuth under this key.
        twoFactorAuth = (TwoFactorAuth) getIntent().getSerializableExtra("TWO_FACTOR_AUTH_OBJECT");

        // The barcode is read as data-URI style "header,base64", and only the element after the
        // first comma is decoded. For example, "data:image/png;base64,AAAA" decodes "AAAA".
        byte[] qrBytes = Base64.decode(twoFactorAuth.getBarcode().split(",")[1], Base64.DEFAULT);
        Bitmap qrBitmap = BitmapFactory.decodeByteArray(qrBytes, 0, qrBytes.length);

        binding.qrImage.setImageBitmap(qrBitmap);
        binding.keyText.setText(twoFactorAuth.getKey());

        String qrText = getString(R.string.can_not_use_qr_code);
        String hintText = qrText+" "+getString(R.string.enter_manually);

        SpannableString hintSpannable= new SpannableString(hintText);
        // The span starts at the end of qrText and covers the space plus the second string. With
        // qrText "abc" and enter_manually "def", the text is "abc def" and the span runs from 3 to
        // 3+3+1=7.
        hintSpannable.setSpan(new ForegroundColorSpan(Color.BLUE), qrText.length(), qrText.length()+getString(R.string.enter_manually).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.manualEntryText.setText(hintSpannable, TextView.BufferType.SPANNABLE);

        binding.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent without showing the loading dialog here; both callbacks
                // still dismiss the helper unless the activity is finishing.
                ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("key", twoFactorAuth.getKey());
                params.put("code", binding.codeInput.getText().toString());
                params.put("userid", MainAppActivity.userId);
                params.put("password", binding.passwordInput.getText().toString());
                apiService.registerTwoFactorAuth(CryptoUtil.encryptPayload(params)).enqueue(new Callback<TwoFactorAuth>() {
                    @Override
                    public void onFailure(Call<TwoFactorAuth> call, Throwable t) {
                        if (!isFinishing()) {
                            LoadingDialogHelper.getInstance().dismiss();
                        }
                        DeviceInfo.hideKeyboard(binding.codeInput);
                        Snackbar.make(binding.rootLayout, getString(R.string.google_auth_verification_failed), 3000).show();
                    }

                    @Override
                    public void onResponse(Call<TwoFactorAuth> call, Response<TwoFactorAuth> response) {
                        if (!isFinishing()) {
                            LoadingDialogHelper.getInstance().dismiss();
                        }
                        DeviceInfo.hideKeyboard(binding.codeInput);
                        // A 2xx response whose body has result false shows the server's message
                        // and keeps the screen open for another try.
                        if (response != null && response.isSuccessful()) {
                            if (response.body().getResult()) {
                                // Saves the registered key under key_two_factor_auth before the
                                // screen closes.
                                AppPreferences.getInstance().putString("key_two_factor_auth", twoFactorAuth.getKey());
                                Snackbar.make(binding.rootLayout, response.body().getMesaage(), 3000).show();
                                // The 2000 ms delay leaves the success snackbar visible before
                                // finish() closes the screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                            } else {
                                Snackbar.make(binding.rootLayout, response.body().getMesaage(), 2000).show();
                            }
                        } else {
                            Snackbar.make(binding.rootLayout, getString(R.string.google_auth_verification_failed), 2000).show();
                        }
                    }
                });
            }
        });
        // Pan mode shifts the window so the focused input stays above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding.codeInput.addTextChangedListener(new CodeInputWatcher(this));
        binding.passwordInput.addTextChangedListener(new PasswordInputWatcher(this));

    }

    public void copyKey(View view) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the key as currently displayed, under the clip label "secret".
        ClipData clip = ClipData.newPlainText("secret", binding.keyText.getText().toString());
        clipboard.setPrimaryClip(clip);
        Snackbar.make(binding.rootLayout, getString(R.string.copy), 2000).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so this runs when focus is gained and when it is lost.
        if (ignoreFocusChange) {
            ignoreFocusChange = false;
        } else {
            // Paste a copied 6-character code into the code field
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                CharSequence clipText = clipboard.getPrimaryClip().getItemAt(0).getText();
                // Only a text of exactly six characters is pasted, with no digit check. For
                // example, "123456" is pasted and "12345" is ignored.
                if (clipText != null && clipText.length() == 6) {
                    binding.codeInput.setText(clipText);
                }
            }
        }
    }

    public void openApp(View view) {
        Intent intent;
        String appName = "com.google.android.apps.authenticator2";
        PackageManager manager = getPackageManager();
        try {
            // Opens the server-provided URL with whichever app handles it. If none does, the
            // authenticator's store page is opened instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twoFactorAuth.getUrl()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
            startActivity(intent);
        }
    }

    public void openGooglePlay(View view) {
        String appName = "com.google.android.apps.authenticator2";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
        startActivity(intent);
    }
}
