/*
 * Creates a wallet through WalletSetupStartActivity against the test backend: a three-digit
 * passcode is refused with the six-digit snackbar, then a six-digit one creates the wallet, stores
 * the backend's wallet address locally under WALLET_ADDRESS and starts KYCActivity.
 */
package com.talrenix.survey.wallet_staking_survey.ui.setup_wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.KYCActivity;

import app.wallet.data.store.UserEmailStore;
import backend.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletSetupStartActivityTest {
    @Test
    public void walletIsCreatedWithASixDigitPasscodeThenKycOpens() throws Exception {
        TestBackend.get();
        WalletSetupStartActivity activity = Robolectric.buildActivity(WalletSetupStartActivity.class).setup().get();
        // The email is stored before createWallet runs, and the final assertion looks up the
        // backend's wallet by that same email.
        UserEmailStore.putString(activity, "USER_EMAIL", "lee@setup.test");
        EditText passcode = activity.findViewById(R.id.wallet_passcode_input);
        passcode.setText("123");
        activity.createWallet(passcode);
        // Runs posted work so the snackbar view exists before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallet_passcode_must_be_6_digits), ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());

        passcode.setText("123456");
        activity.createWallet(passcode);
        // Wallet creation is asynchronous; peek leaves the started intent in place for the
        // getNextStartedActivity call below.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(KYCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TestBackend.get().state.wallets.get("lee@setup.test").address, UserEmailStore.getString(activity, "WALLET_ADDRESS"));
    }
}
