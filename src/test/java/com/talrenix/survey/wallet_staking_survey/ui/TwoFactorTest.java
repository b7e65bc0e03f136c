/*
 * Checks the two-factor screen shown before a survey starts. login() gives the user a TOTP secret
 * and sets MainAppActivity.userId, and verify() opens the screen with a survey id, types a code
 * and calls the verify handler directly. ProfileKycHandlers.totp computes the code for the secret
 * at the current time, so one test passes that code and the other passes a code that cannot match
 * it.
 */
package com.talrenix.survey.wallet_staking_survey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.survey.core.ui.central.UpdateState;
import backend.ProfileKycHandlers;
import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorTest {
    private State.User login(String secret) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        State.User user = new State.User();
        user.email = "twofactor@example.com";
        user.password = "pass1234";
        user.twoFactorSecret = secret;
        TestBackend.signIn(user);
        // The screen reads the user from this static field.
        MainAppActivity.userId = user.email;
        return user;
    }

    private TwoFactorVerificationActivity verify(String code) {
        Intent intent = new Intent().putExtra("SURVEY_ID", "survey-7");
        TwoFactorVerificationActivity activity = Robolectric.buildActivity(TwoFactorVerificationActivity.class, intent).setup().get();
        activity.binding.otpView.setText(code);
        // The handler is called with a null view because it is called directly, not from a tap.
        activity.verifyTwoFactorAuth(null);
        return activity;
    }

    @Test
    public void theCurrentCodeReturnsTheOtpIdToTheSurveyStart() throws Exception {
        login("JBSWY3DPEHPK3PXP");
        TwoFactorVerificationActivity activity = verify(ProfileKycHandlers.totp("JBSWY3DPEHPK3PXP", System.currentTimeMillis()));
        TestBackend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The backend maps the id stored in UpdateState.otpId to the user's email and the survey
        // id, joined by '/'.
        assertEquals("twofactor@example.com/survey-7", TestBackend.get().state.otpIds.get(UpdateState.otpId));
    }

    @Test
    public void aWrongCodeIsRefusedAndCleared() throws Exception {
        login("JBSWY3DPEHPK3PXP");
        // Cleared first, so the null checked at the end comes from the refused code.
        UpdateState.otpId = null;
        // If the current code is "000000" the wrong code is "111111", otherwise it is "000000".
        TwoFactorVerificationActivity activity = verify("000000".equals(ProfileKycHandlers.totp("JBSWY3DPEHPK3PXP", System.currentTimeMillis())) ? "111111" : "000000");
        // A refused code clears the field, and the screen stays open.
        TestBackend.await(() -> activity.binding.otpView.getText().length() == 0);
        assertFalse(activity.isFinishing());
        assertEquals(null, UpdateState.otpId);
    }
}
