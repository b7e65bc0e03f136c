package com.talrenix.survey.wallet_staking_survey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;

import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.twofactorauth.TwoFactorAuth;
import com.talrenix.survey.utils.CryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.ui.central.UpdateState;
import backend.ProfileKycHandlers;
import backend.State;
import backend.TestBackend;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorTest {
    private State.User login(String secret) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        State.User user = new State.User();
        user.email = "twofactor@example.com";
        user.password = "pass1234";
        user.twoFactorSecret = secret;
        TestBackend.signIn(user);
        MainAppActivity.userId = user.email;
        return user;
    }

    private TwoFactorVerificationActivity verify(String code) {
        Intent intent = new Intent().putExtra("SURVEY_ID", "survey-7");
        TwoFactorVerificationActivity activity = Robolectric.buildActivity(TwoFactorVerificationActivity.class, intent).setup().get();
        activity.binding.otpView.setText(code);
        activity.verifyTwoFactorAuth(null);
        return activity;
    }

    @Test
    public void registeringWithTheCodeOfTheIssuedKeyTurnsTwoFactorOn() throws Exception {
        State.User user = login(null);
        HashMap<String, String> issue = new HashMap<>();
        issue.put("userid", user.email);
        TwoFactorAuth auth = ApiClient.getRetrofit().create(ApiService.class).registerTwoFactorAuth(CryptoUtil.encryptPayload(issue)).execute().body();
        Intent intent = new Intent().putExtra("TWO_FACTOR_AUTH_OBJECT", auth);
        TwoFactorAuthActivity activity = Robolectric.buildActivity(TwoFactorAuthActivity.class, intent).setup().get();
        assertNotNull(((BitmapDrawable) activity.binding.qrImage.getDrawable()).getBitmap());
        assertEquals(auth.getKey(), activity.binding.keyText.getText().toString());

        activity.binding.codeInput.setText(ProfileKycHandlers.totp(auth.getKey(), System.currentTimeMillis()));
        activity.binding.passwordInput.setText("pass1234");
        assertTrue(activity.binding.verifyButton.isEnabled());
        activity.binding.verifyButton.performClick();
        TestBackend.await(() -> auth.getKey().equals(user.twoFactorSecret));
        TestBackend.await(() -> auth.getKey().equals(AppPreferences.getInstance().getString("key_two_factor_auth")));
    }

    @Test
    public void theCurrentCodeReturnsTheOtpIdToTheSurveyStart() throws Exception {
        login("JBSWY3DPEHPK3PXP");
        TwoFactorVerificationActivity activity = verify(ProfileKycHandlers.totp("JBSWY3DPEHPK3PXP", System.currentTimeMillis()));
        TestBackend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("twofactor@example.com/survey-7", TestBackend.get().state.otpIds.get(UpdateState.otpId));
    }

    @Test
    public void aWrongCodeIsRefusedAndCleared() throws Exception {
        login("JBSWY3DPEHPK3PXP");
        UpdateState.otpId = null;
        TwoFactorVerificationActivity activity = verify("000000".equals(ProfileKycHandlers.totp("JBSWY3DPEHPK3PXP", System.currentTimeMillis())) ? "111111" : "000000");
        TestBackend.await(() -> activity.binding.otpView.getText().length() == 0);
        assertFalse(activity.isFinishing());
        assertEquals(null, UpdateState.otpId);
    }
}
