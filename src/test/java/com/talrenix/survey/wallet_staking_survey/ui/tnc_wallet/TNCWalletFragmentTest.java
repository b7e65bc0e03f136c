/*
 * Signs in a test user, sets that account's wallet balance in the backend state and opens
 * MainAppActivity with GO_TO_WALLET, so the wallet fragment is the shown destination. It checks
 * the balance text in that fragment and in the activity's header, then changes the balance, sends
 * the refresh broadcast and checks the fragment again.
 */
package com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet;

import android.content.Intent;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class TNCWalletFragmentTest {
    @Test
    public void walletAndHeaderShowTheBalanceCutToSixDecimalsAndTheWalletReloadsItOnTheRefreshBroadcast() throws Exception {
        State.Wallet w = TestBackend.get().state.wallets.get(MainAppActivityTest.signIn(3).email);
        // The balance has seven decimals. 1234.5000001 is expected as "1,234.5": the 0.0000001
        // past the sixth decimal is dropped, then the trailing zeros, and a grouping comma is
        // added; the header appends " TNC".
        w.balance = new BigDecimal("1234.5000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAppActivity.class).putExtra("GO_TO_WALLET", true);
        MainAppActivity a = Robolectric.buildActivity(MainAppActivity.class, intent).setup().get();
        TNCWalletFragment f = (TNCWalletFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        TestBackend.await(() -> f.balanceView.getText().toString().equals("1,234.5")
                && a.balanceView.getText().toString().equals("1,234.5 TNC"));

        // The expected text is 7.123456, so the seventh digit is cut, not rounded up to 7.123457.
        w.balance = new BigDecimal("7.1234567");
        a.sendBroadcast(new Intent("sigmachain.tnc.rr.tncwallet.refresh"));
        TestBackend.await(() -> f.balanceView.getText().toString().equals("7.123456"));
    }
}
