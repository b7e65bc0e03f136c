/*
 * Robolectric tests of the intro screen and of RRBiometricActivity's routing. The intro test
 * checks that opening the intro records it as seen, shows three pages, and starts sign-up or login
 * from its buttons. Without a secure lock screen, the activity moves on according to the stored
 * login and wallet. With one, a passcode reset waits for the device credential and then returns
 * OK.
 */
package com.talrenix.survey.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.AppIntro.AppIntro;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.KYCActivity;
import com.talrenix.survey.registration_and_login.CreateAccountActivity;
import com.talrenix.survey.registration_and_login.LoginActivity;
import com.talrenix.survey.wallet_staking_survey.ui.setup_wallet.WalletSetupStartActivity;

import app.wallet.data.store.UserEmailStore;
import backend.State;
import backend.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class IntroAndBiometricTest {
    /**
     * getNextStartedActivity takes the intent off the queue, so two calls in a row see two
     * different starts.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void introShowsItsPagesAndLeadsToSignUpOrLogin() {
        AppIntro intro = Robolectric.buildActivity(AppIntro.class).setup().get();
        // Creating the intro alone sets isIntroGone in the same preferences file AppInitializer
        // writes.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("BooleanPreferences", Context.MODE_PRIVATE).getBoolean("isIntroGone", false));
        assertEquals(3, ((RecyclerView) intro.findViewById(R.id.rvAppIntro)).getAdapter().getItemCount());
        intro.findViewById(R.id.btnSingUp).performClick();
        assertEquals(CreateAccountActivity.class.getName(), next(intro));
        // The first intent was already taken, so this call sees only the login start.
        intro.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), next(intro));
    }

    @Test
    public void withoutLockScreenTheUserGoesOnToIntroWalletSetupOrKyc() throws Exception {
        RRBiometricActivity first = Robolectric.buildActivity(RRBiometricActivity.class).setup().get();
        // With no login stored and no secure lock screen, the activity sends the user to the
        // intro.
        assertEquals(AppIntro.class.getName(), next(first));

        TestBackend.get();
        // A stored login ID makes routing depend on the backend, whose answer arrives later. With
        // no wallet found, the next screen is wallet setup.
        AppPreferences.getInstance().putString("loginuser", "u-1");
        RRBiometricActivity signedIn = Robolectric.buildActivity(RRBiometricActivity.class).setup().get();
        TestBackend.await(() -> shadowOf(signedIn).peekNextStartedActivity() != null);
        assertEquals(WalletSetupStartActivity.class.getName(), next(signedIn));

        // A wallet found for the user's email is kept, and the user goes on (to KYC, not yet done).
        State.Wallet wallet = new State.Wallet();
        wallet.address = "tnc-bio";
        TestBackend.get().state.wallets.put("bio@example.com", wallet);
        // The email is stored where the wallet lookup reads it, so this time the backend finds a
        // wallet.
        UserEmailStore.putString(RuntimeEnvironment.getApplication(), "USER_EMAIL", "bio@example.com");
        RRBiometricActivity withWallet = Robolectric.buildActivity(RRBiometricActivity.class).setup().get();
        TestBackend.await(() -> shadowOf(withWallet).peekNextStartedActivity() != null);
        assertEquals(KYCActivity.class.getName(), next(withWallet));
        // The found wallet's address is saved under WALLET_ADDRESS.
        assertEquals("tnc-bio", UserEmailStore.getString(withWallet, "WALLET_ADDRESS"));
    }

    @Test
    public void passcodeResetAnswersOkOnceTheDeviceCredentialIsConfirmed() {
        // Both keyguard flags are set so the device counts as secured and a credential can be
        // asked for.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        Intent reset = new Intent(RuntimeEnvironment.getApplication(), RRBiometricActivity.class).putExtra("is_reseting_passcode", true);
        RRBiometricActivity activity = Robolectric.buildActivity(RRBiometricActivity.class, reset).setup().get();
        // Called directly rather than through its button, with a null view.
        activity.verifyIdentity(null);
        // The credential prompt is started for a result, and its intent is fed back as confirmed.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        // After confirmation the reset finishes the activity and returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
