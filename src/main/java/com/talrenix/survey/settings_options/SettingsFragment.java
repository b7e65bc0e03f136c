/*
 * Builds the settings screen and sets listeners on three rows. The language and passcode rows
 * start their activities directly. The two-factor row first sends an encrypted registration
 * request to the backend, and on success opens TwoFactorAuthActivity with the returned object as
 * an extra. An unsuccessful HTTP response takes the same path as a network error and shows a
 * snackbar.
 */
package com.talrenix.survey.settings_options;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.R;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.twofactorauth.TwoFactorAuth;
import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorAuthActivity;

import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The main screen's Settings: starts the language, wallet passcode and two-factor set-up screens. */
public class SettingsFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        root.findViewById(R.id.settingsLanguage).setOnClickListener(v -> startActivity(new Intent(getContext(), LanguageSelectionActivity.class)));
        root.findViewById(R.id.settingsPasscode).setOnClickListener(v -> startActivity(new Intent(getContext(), PasscodeChangeActivityNew.class)));
        root.findViewById(R.id.settingsTwoFactor).setOnClickListener(v -> {
            // With no code the backend issues a new key, its URL and QR code.
            HashMap<String, String> map = new HashMap<>();
            // The user id is read from MainAppActivity's static field at click time, not when the
            // view is created.
            map.put("userid", MainAppActivity.userId);
            // The map is passed through CryptoUtil.encryptPayload before it is sent. enqueue runs
            // the call in the background, and Retrofit on Android delivers the callbacks on the
            // main thread.
            ApiClient.getRetrofit().create(ApiService.class).registerTwoFactorAuth(CryptoUtil.encryptPayload(map)).enqueue(new Callback<TwoFactorAuth>() {
                @Override
                public void onResponse(Call<TwoFactorAuth> call, Response<TwoFactorAuth> response) {
                    if (response.isSuccessful()) {
                        // Uses the root view's context rather than getContext(), which returns
                        // null once the fragment has detached. The response body goes into the
                        // intent as an extra under the key TWO_FACTOR_AUTH_OBJECT.
                        root.getContext().startActivity(new Intent(root.getContext(), TwoFactorAuthActivity.class).putExtra("TWO_FACTOR_AUTH_OBJECT", response.body()));
                    } else {
                        // A non-2xx response calls the failure handler with a null throwable, so
                        // both cases show the same message; for this reason onFailure must not use
                        // t.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<TwoFactorAuth> call, Throwable t) {
                    // Shows the message for 3000 milliseconds, passed as a custom duration instead
                    // of one of Snackbar's length constants.
                    Snackbar.make(root, R.string.google_auth_verification_failed, 3000).show();
                }
            });
        });
        return root;
    }
}
