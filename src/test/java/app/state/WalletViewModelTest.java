package app.state;

import static org.junit.Assert.assertEquals;

import com.talrenix.survey.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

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
        w.balance = new BigDecimal("1234.5678919");
        TestBackend.get().state.wallets.put("vm@example.com", w);
        MainActivity.instance = Robolectric.buildActivity(MainActivity.class).get();
        UserEmailStore.putString(MainActivity.instance, "USER_EMAIL", "vm@example.com");
        WalletViewModel model = new WalletViewModel();
        model.fetchTncBalance(false, false);
        TestBackend.await(() -> !"-1 TNC".equals(model.tncBalance.getValue()));
        assertEquals("1,234.567891", model.tncBalance.getValue());
    }
}
