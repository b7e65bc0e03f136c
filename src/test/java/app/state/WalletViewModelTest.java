/*
 * Robolectric tests of WalletViewModel against the shared test backend. One checks how the stored
 * TNC balance is formatted for display. The other checks that refreshing the wallet list twice,
 * for a user with no wallet, still yields nine items with nine distinct names.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import com.talrenix.survey.MainActivity;
import com.talrenix.survey.wallet_staking_survey.model.WalletsList.WalletItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.wallet.data.store.UserEmailStore;
import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WalletViewModelTest {
    @Test
    public void tncBalanceIsTheStoredWalletsBalanceCutToSixDecimals() throws Exception {
        State.Wallet w = new State.Wallet();
        w.address = "tncvm1";
        w.passcode = "123456";
        // The balance has seven decimals, so the display must drop one. 1234.5678919 is expected
        // as 1,234.567891, which is cut, not rounded, since rounding would give ...892.
        w.balance = new BigDecimal("1234.5678919");
        TestBackend.get().state.wallets.put("vm@example.com", w);
        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
        // The email is stored with the activity as context, so the view model's fetch looks up
        // this user's wallet.
        UserEmailStore.putString(MainActivity.instance, "USER_EMAIL", "vm@example.com");
        WalletViewModel model = new WalletViewModel();
        model.fetchTncBalance(false, false);
        // Waits for tncBalance to move off "-1 TNC", that is, for the backend's answer to be
        // applied.
        TestBackend.await(() -> !"-1 TNC".equals(model.tncBalance.getValue()));
        assertEquals("1,234.567891", model.tncBalance.getValue());
    }

    @Test
    public void walletListWithoutTncOrAdcWalletPostsNineOnceWhenRefreshedTwice() throws Exception {
        TestBackend.get();
        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
        UserEmailStore.putString(MainActivity.instance, "USER_EMAIL", "nowallet@example.com");
        WalletViewModel model = new WalletViewModel();
        // Two refreshes in a row check that the second does not add duplicates.
        model.refreshAllWallets(true, false);
        model.refreshAllWallets(true, false);
        TestBackend.await(() -> model.walletItemsLiveData.getValue() != null);
        // Waits for every outstanding call, so no late reply lands in the next test.
        TestBackend.allAnswered();
        ArrayList<WalletItem> items = model.walletItemsLiveData.getValue();
        // Size and distinct-name count go into one string so a single assert shows both. Eighteen
        // items or a repeated name would fail it.
        assertEquals("9 9", items.size() + " " + items.stream().map(WalletItem::getWalletName).distinct().count());
    }
}
