/*
 * Checks the main screen's header, dialogs and drawer against the test backend. signIn(level) is
 * shared with other test classes: it registers a user at the given KYC level through
 * TestBackend.signIn and gives it a wallet with a balance of 12.5. It also stores the email and
 * wallet address in UserEmailStore, sets the device ID and the login user id, and installs one
 * package signature. Each test builds MainAppActivity after signIn and waits on views that the
 * backend's answers fill in.
 */
package com.talrenix.survey.wallet_staking_survey.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCMainResponse;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.List;

import app.wallet.data.store.UserEmailStore;
import backend.BackendServer;
import backend.State;
import backend.TestBackend;
import prefs.AppPreferences;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class MainAppActivityTest {
    /** A signed-in user with a TNC wallet of 12.5, at the given KYC level. */
    public static State.User signIn(int level) throws Exception {
        BackendServer server = TestBackend.get();
        State.User user = new State.User();
        user.email = "main@example.com";
        user.level = level;
        TestBackend.signIn(user);
        State.Wallet wallet = new State.Wallet();
        wallet.address = "tncmain1";
        wallet.balance = new BigDecimal("12.5");
        // The wallet is stored under the user's email, as the later sync and the settings tests
        // expect.
        server.state.wallets.put(user.email, wallet);
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        UserEmailStore.putString(context, "USER_EMAIL", user.email);
        UserEmailStore.putString(context, "WALLET_ADDRESS", wallet.address);
        AppPreferences.getInstance().putString("loginuser", "u-main");
        // Robolectric's package info gets one signature, so code that reads the app's signatures
        // finds one.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
        return user;
    }

    @After
    public void answered() throws Exception {
        // Called after each test.
        TestBackend.allAnswered();
    }

    @Test
    public void headerShowsBalanceKycLevelAndUnreadCountSyncsTheWalletAndAsksForTheNextLevel() throws Exception {
        State.User user = signIn(2);
        List<JsonObject> notifications = TestBackend.get().state.notifications;
        notifications.clear();
        // Only the first notification has status true; with the other eleven the counter shows
        // "9+" instead of 11.
        for (int i = 0; i < 12; i++) {
            notifications.add(JsonParser.parseString("{\"_id\":\"n" + i + "\",\"status\":" + (i == 0) + ",\"surveyID\":\"s" + i
                    + "\",\"userID\":\"main@example.com\",\"category\":\"survey\"}").getAsJsonObject());
        }
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        TextView counter = activity.navigationView.getMenu().findItem(R.id.notificationFragment).getActionView().findViewById(R.id.counter_text_view);
        // The header fills in from separate answers: the level text, the balance leaving its
        // "00.00" placeholder and the counter becoming visible.
        TestBackend.await(() -> activity.levelCounterView.getText().length() > 0 && !activity.balanceView.getText().toString().equals("00.00")
                && counter.getVisibility() == View.VISIBLE);
        assertEquals("9+", counter.getText().toString());
        // Syncing the wallet writes its address to the user's backend record.
        TestBackend.await(() -> "tncmain1".equals(user.walletAddress));
        assertEquals("12.5 TNC", activity.balanceView.getText().toString());
        assertEquals("main@example.com", activity.emailView.getText().toString());
        assertEquals("2", activity.levelCounterView.getText().toString());
        // At level 2 the dialog asks for level 3.
        assertEquals("Complete KYC level 3 to take part in more surveys.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void blockedUserGetsTheExitDialog() throws Exception {
        // The flag is set on the backend record that signIn returns, before the screen is built.
        signIn(3).blocked = true;
        Robolectric.buildActivity(MainAppActivity.class).setup();
        // the other answers may show their dialogs first
        String blocked = TestBackend.get().state.blockMessage;
        // The dialog is chosen by its message matching the backend's blockMessage, not by being
        // the latest one.
        java.util.function.Supplier<AlertDialog> shown = () -> (AlertDialog) ShadowAlertDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && blocked.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).findFirst().orElse(null);
        TestBackend.await(() -> shown.get() != null);
        AlertDialog dialog = shown.get();
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void drawerOpensReferralAndTheCreateSurveySite() throws Exception {
        signIn(3);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        // The drawer actions are tried only after the user's level has loaded.
        TestBackend.await(() -> activity.userLevel != null);
        activity.navigationView.getMenu().performIdentifierAction(R.id.referel, 0);
        assertEquals(ReferrelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.navigationView.getMenu().performIdentifierAction(R.id.create_survey, 0);
        // The create-survey item starts an Intent whose data is the site's URL.
        assertEquals("https://pollhub.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void kycLevelWithoutANumberKeepsTheCounterAndTheReferralAsksForTheLevel() throws Exception {
        signIn(3);
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        TestBackend.await(() -> activity.userLevel != null);
        // One KYC answer has no userLevel and the other has a non-numeric one; in both the counter
        // keeps "3" and referral opens nothing.
        for (String kyc : new String[]{"{\"walletStatus\":true}", "{\"walletStatus\":true,\"userLevel\":\"Level\"}"}) {
            // The handler is called directly with a successful Retrofit response parsed from the
            // JSON.
            activity.onKycResponse(Response.success(new Gson().fromJson("{\"kyc\":" + kyc + "}", KYCMainResponse.class)));
            assertEquals("3", activity.levelCounterView.getText().toString());
            activity.navigationView.getMenu().performIdentifierAction(R.id.referel, 0);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
