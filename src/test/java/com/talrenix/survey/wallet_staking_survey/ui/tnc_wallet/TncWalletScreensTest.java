package com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.talrenix.survey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Locale;

import app.survey.core.ui.central.UpdateState;
import app.wallet.data.store.UserEmailStore;
import backend.BackendServer;
import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class TncWalletScreensTest {
    private BackendServer server;
    /**
     * The signed-in user's wallet, kept so its balance can be checked after each send attempt.
     */
    private State.Wallet mine;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.get();
        mine = wallet("me@example.com", "tncme", "100");
        UserEmailStore.putString(RuntimeEnvironment.getApplication(), "USER_EMAIL", "me@example.com");
        UserEmailStore.putString(RuntimeEnvironment.getApplication(), "WALLET_ADDRESS", "tncme");
    }

    /**
     * Every wallet gets passcode 123456, the value send() returns from the password screen, so a
     * transfer between any two wallets made here can pass the passcode check.
     */
    private State.Wallet wallet(String email, String address, String balance) {
        State.Wallet w = new State.Wallet();
        w.address = address;
        w.passcode = "123456";
        w.balance = new BigDecimal(balance);
        server.state.wallets.put(email, w);
        return w;
    }

    /**
     * Setting the amount is expected to validate at once. The error text counts only while the
     * error view is visible, so a hidden, stale message reads as "".
     */
    private String error(SendTNCActivity a, String amount) {
        a.amountInput.setText(amount);
        return a.errorView.getVisibility() == View.VISIBLE ? a.errorView.getText().toString() : "";
    }

    /** Fills the form, confirms the dialog and answers the password screen it starts. */
    private void send(SendTNCActivity a, String to, String amount) throws Exception {
        a.addressInput.setText(to);
        a.amountInput.setText(amount);
        a.onSendFromSendActivity(null);
        // Idling runs the posted work, so the confirm dialog fragment exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button must start TNCWalletPasswordActivity for a result. The PASSWORD reply
        // is fed back with RESULT_OK, so the send continues as if the passcode had been typed.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TNCWalletPasswordActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("PASSWORD", "123456"));
    }

    @Test
    public void sendValidatesThenTransfersAfterThePasscode() throws Exception {
        State.Wallet bob = wallet("bob@example.com", "tncbob", "0");
        SendTNCActivity a = Robolectric.buildActivity(SendTNCActivity.class).setup().get();
        // The balance field is filled once the wallet has loaded; the 100 from setUp is shown as
        // plain "100".
        TestBackend.await(() -> a.balance != null);
        assertEquals("100", a.balanceView.getText().toString());
        // With a balance of 100, 5 is under the minimum of 10, 500 exceeds the balance, and 20
        // gives no error.
        assertEquals(a.getString(R.string.minimum_amount_is_10_tnc), error(a, "5"));
        assertEquals(a.getString(R.string.amount_exceeds_current_balance), error(a, "500"));
        assertEquals("", error(a, "20"));
        // The quarter button fills 100 / 4 with four decimals, giving "25.0000".
        a.findViewById(R.id.tvQuarter).performClick();
        assertEquals("25.0000", a.amountInput.getText().toString());
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a decimal comma's locale fills in the point that the send reads too
        a.findViewById(R.id.tvHalf).performClick();
        // The default Locale is restored right after the click, so later steps and other tests
        // don't run under the German one.
        Locale.setDefault(locale);
        assertEquals("50.0000", a.amountInput.getText().toString());
        // The scan result comes back under this request code with SCAN_RESULT "tnc:tncbob", and
        // the address field keeps only "tncbob".
        a.onActivityResult(49374, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "tnc:tncbob"));
        assertEquals("tncbob", a.addressInput.getText().toString());
        a.addressInput.setText("");
        a.onSendFromSendActivity(null);
        // The toast is read with no looper idle, so this rejection happens synchronously in the
        // send handler.
        assertEquals(a.getString(R.string.invalid_adddress), ShadowToast.getTextOfLatestToast());
        a.addressInput.setText("tncbob");
        a.amountInput.setText("0");
        a.onSendFromSendActivity(null);
        assertEquals(a.getString(R.string.greter_zero), ShadowToast.getTextOfLatestToast());

        UpdateState.blocked = true; // a blocked account posts no transfer, and its loading dialogs close
        send(a, "tncbob", "20");
        // Reset at once: the static flag would otherwise block the next two sends and leak into
        // other tests.
        UpdateState.blocked = false;
        // No dialog shown so far may still be open, including the loading dialogs of the blocked
        // attempt.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // tncnobody has no wallet in the backend state, so the expected toast is "Invalid
        // address".
        send(a, "tncnobody", "20");
        TestBackend.await(() -> "Invalid address".equals(ShadowToast.getTextOfLatestToast()));
        // compareTo rather than equals, so 100 and 100.00 count as equal whatever their scale. The
        // balance stays at 100 after both the blocked attempt and the bad address.
        assertEquals(0, mine.balance.compareTo(new BigDecimal("100")));

        send(a, "tncbob", "20");
        // Only a completed transfer finishes the screen. It moves exactly 20, leaving 100 - 20 =
        // 80 in mine and raising bob from 0 to 20.
        TestBackend.await(a::isFinishing);
        assertEquals(0, mine.balance.compareTo(new BigDecimal("80")));
        assertEquals(0, bob.balance.compareTo(new BigDecimal("20")));
    }

    @Test
    public void passwordScreenReturnsOnlyTheRightPasscode() throws Exception {
        TNCWalletPasswordActivity a = Robolectric.buildActivity(TNCWalletPasswordActivity.class).setup().get();
        UpdateState.blocked = true; // a blocked account checks nothing, and the loading dialog closes
        a.passwordInput.setText("123456");
        a.nextButton.performClick();
        UpdateState.blocked = false;
        // The latest dialog is the loading dialog of the blocked check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.passwordInput.setText("000000");
        // A wrong six-digit code still enables the button, so the rejection comes from the check,
        // not from the field's input rules.
        assertTrue(a.nextButton.isEnabled());
        a.nextButton.performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.incorrect_entered_password_is), ShadowToast.getTextOfLatestToast());
        // After a wrong code the screen stays open for another try.
        assertFalse(a.isFinishing());

        a.passwordInput.setText("123456");
        a.nextButton.performClick();
        TestBackend.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The entered code goes back under PASSWORD, the extra that send() fakes for the send
        // screen.
        assertEquals("123456", shadowOf(a).getResultIntent().getStringExtra("PASSWORD"));
    }

    @Test
    public void receiveShowsTheAddressAndItsQrCode() throws Exception {
        ReceiveTNCActivity a = Robolectric.buildActivity(ReceiveTNCActivity.class).setup().get();
        // The address comes from WALLET_ADDRESS in UserEmailStore, set to "tncme" in setUp.
        assertEquals("tncme", a.addressView.getText().toString());
        android.widget.ImageView qr = a.findViewById(R.id.addressQRCode);
        // The QR drawable can be set after setup, so its presence is awaited rather than read at
        // once.
        TestBackend.await(() -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());
    }

    @Test
    public void detailShowsTheTransferOfItsExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailTNCActivity.class)
                .putExtra("BLOCK_NUM", 1001).putExtra("TRX_ID", "abc").putExtra("OP_TYPE", 3).putExtra("AMOUNT", "0.5 TNC")
                .putExtra("FROM", "tncme").putExtra("TO", "tncbob").putExtra("MEMO", "hi").putExtra("REG_DATE", 0L);
        // With OP_TYPE 3, the block number 1001 is expected as text, the amount and recipient
        // verbatim, and the linear_transfer section visible.
        TransactionDetailTNCActivity a = Robolectric.buildActivity(TransactionDetailTNCActivity.class, intent).setup().get();
        assertEquals("1001", ((TextView) a.findViewById(R.id.transactionDetailBlockNo)).getText().toString());
        assertEquals("0.5 TNC", ((TextView) a.findViewById(R.id.transactionDetailAmount)).getText().toString());
        assertEquals("tncbob", ((TextView) a.findViewById(R.id.transactionDetailRecipient)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_transfer).getVisibility());
    }
}
