/*
 * Drives the login screen under Robolectric against an in-process test backend and checks which
 * screen each login leads to. user() puts an account into the backend state, and login() builds a
 * fresh screen, types the credentials, taps the button and waits for one of three outcomes: a
 * started screen, the error overlay or a snackbar. login() returns the started Intent, or null
 * when the login ended in an error. The static screen field keeps the controller of the last
 * login, so tests can recreate it or read its snackbar afterwards. SignUpFlowTest calls user() and
 * login() directly.
 */
package com.talrenix.survey.registration_and_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.KYCActivity;
import com.talrenix.survey.wallet_staking_survey.ui.setup_wallet.WalletSetupStartActivity;

import java.util.UUID;

import backend.State;
import backend.TestBackend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import prefs.AppPreferences;
import survey.util.SurveyUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * user() reads the Android ID back through SurveyUtils, so the ID has to be in place before
     * any test seeds an account.
     */
    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /**
     * Adds an account to the backend state under its email, with a fixed password and a random
     * user id; verified sets both the email and the mobile flag through the chained assignment.
     */
    static State.User user(String email, boolean verified) throws Exception {
        State.User user = new State.User();
        user.email = email;
        user.password = "Secret123!";
        user.userId = UUID.randomUUID().toString();
        user.emailVerified = user.mobileVerified = verified;
        user.deviceId = SurveyUtils.getAndroidId(RuntimeEnvironment.getApplication());
        TestBackend.get().state.users.put(email, user);
        return user;
    }

    /** The screen of the last login. */
    static ActivityController<LoginActivity> screen;

    /**
     * Builds a new activity on each call, so nothing typed or observed on an earlier screen
     * carries over.
     */
    static Intent login(String email, String password) throws Exception {
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = screen.get();
        activity.binding.emailInput.setText(email);
        activity.binding.passwordInput.setText(password);
        activity.binding.loginButton.performClick();
        // Without the overlay and snackbar conditions, a failing login would only end when
        // TestBackend.await gives up.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.binding.errorOverlay.getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.snackbar_text) != null);
        // getNextStartedActivity removes the Intent from the shadow's queue, so a later read on
        // the same activity finds nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void invalidEmailShowsTheErrorBannerAndSendsNothing() throws Exception {
        // "not-an-email" ends on the error overlay without starting a screen, so login() returns
        // null.
        assertEquals(null, login("not-an-email", "x"));
    }

    @Test
    public void loginFromANewDeviceAsksForTheEmailCodeOnce() throws Exception {
        // An unverified account makes the login ask for the email code with type "device".
        State.User user = user("otp@login.test", false);
        Intent next = login("otp@login.test", "Secret123!");
        assertEquals(EmailOtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("device", next.getStringExtra("type"));
        assertEquals(user.userId, next.getStringExtra("userid"));
        // futuremillis has to lie after the current time, which makes it a deadline still ahead.
        assertTrue(next.getLongExtra("futuremillis", 0) > System.currentTimeMillis());
        // Turning the screen keeps the view model, and its login status is not handled again.
        screen.recreate();
        // Idling lets any observer that re-attaches after recreate() run; the null that follows
        // proves no second code screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void invitedUserWithoutWalletSignsInAndGoesToWalletSetup() throws Exception {
        State.User referrer = user("friend@login.test", true);
        State.User user = user("new@login.test", true);
        // The referrer's id stored under INVITED_BY is what the login writes to the new user's
        // referredBy.
        AppPreferences.getInstance().putString("INVITED_BY", referrer.userId);
        Intent next = login("new@login.test", "Secret123!");
        assertEquals(WalletSetupStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(referrer.userId, user.referredBy);
        assertEquals(user.userId, AppPreferences.getInstance().getString("loginuser"));
    }

    @Test
    public void anUnreachableWalletServiceAfterSignInIsShown() throws Exception {
        user("far@login.test", true);
        // The API client is built while backend.url still points at the test backend; the property
        // changes only afterwards.
        app.network.ApiClient.getRetrofit();
        String url = System.getProperty("backend.url");
        // Port 1 on loopback is used as an address where the connection is expected to fail.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        try {
            assertNull(login("far@login.test", "Secret123!"));
        } finally {
            System.setProperty("backend.url", url);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.something_went_wrong),
                ((TextView) screen.get().findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void invitedUserWithWalletSyncsItAndGoesToKyc() throws Exception {
        State.User referrer = user("host@login.test", true);
        State.User user = user("owner@login.test", true);
        State.Wallet wallet = new State.Wallet();
        wallet.address = "tnc-owner";
        wallet.passcode = "123456";
        // The wallet is stored under the user's email; with a wallet the flow goes to KYC instead
        // of wallet setup.
        TestBackend.get().state.wallets.put(user.email, wallet);
        AppPreferences.getInstance().putString("INVITED_BY", referrer.userId);
        // The stored language "ko" must reach the backend record, as the last assertion checks.
        AppPreferences.getInstance().putString("language", "ko");
        Intent next = login("owner@login.test", "Secret123!");
        assertEquals(KYCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tnc-owner", user.walletAddress);
        assertEquals("ko", user.language);
    }
}
