/*
 * Runs each wallet job through RRWalletModule as JavaScript would, then checks both the emitted
 * event and the balances, history and keys in the backend's wallet maps. Before each test a fresh
 * random user is signed in, the device ID is fixed, the loading flag is reset, MainActivity is set
 * up, the user's email is stored and initialize is called, in that order. A test first creates or
 * imports a wallet through the module. It then uses mine to set that wallet's balance directly and
 * friend to add a recipient wallet, so every expected balance follows from known amounts and fees.
 */
package com.talrenix.survey.nativeModule.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import com.facebook.react.JsSide;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.talrenix.survey.MainActivity;
import com.talrenix.survey.nativeModule.CallbackHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.UUID;

import app.wallet.data.store.UserEmailStore;
import backend.State;
import backend.TestBackend;

/** The wallet jobs as JS calls them on RRWalletModule, against the backend stand-in's ledger. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * The backend's state, used to reach wallets by email.
     */
    private State s;
    private String email;
    private ActivityController<MainActivity> activity;

    @Before
    public void signIn() throws Exception {
        s = TestBackend.get().state;
        State.User user = new State.User();
        // A random email per test, so no wallet already stored under an email matches this user.
        user.email = email = UUID.randomUUID() + "@example.com";
        TestBackend.signIn(user);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        CallbackHub.getInstance().loading = new MutableLiveData<>(false); // the hub outlives earlier tests' activities
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // The email the wallet module works with, the same one the signed-in user has.
        UserEmailStore.putString(RuntimeEnvironment.getApplication(), "USER_EMAIL", email);
        JsSide.call("RRBaseNativeModule", "initialize", "rr");
    }

    @After
    public void finish() {
        activity.destroy();
    }

    /** Calls RRWalletModule.method as JS does; the map of the event that answers. */
    private static ReadableMap call(String event, String method, Object... args) throws Exception {
        // Emptied first so only this call's events are searched; the first event with the full
        // prefixed name is returned.
        RCTDeviceEventEmitter.events.clear();
        JsSide.call("RRWalletModule", method, args);
        String name = "rr_RRWalletModule_" + event;
        // Other events may arrive as well; only the exact name counts.
        TestBackend.await(() -> RCTDeviceEventEmitter.events.stream().anyMatch(e -> e.name.equals(name)));
        return (ReadableMap) RCTDeviceEventEmitter.events.stream().filter(e -> e.name.equals(name)).findFirst().get().data;
    }

    /** Another user's wallet of the coin, to send to. */
    private State.Wallet friend(String coin) {
        // Always a CoinWallet. TNC recipients go into the plain wallet map and other coins into a
        // per-coin map made on first use, under friend- plus the user's email.
        State.Wallet w = new State.CoinWallet();
        // For example, ABBC with 5 users gives the address abbcfriend5.
        w.address = coin.toLowerCase() + "friend" + s.users.size();
        (coin.equals("TNC") ? s.wallets : s.coinWallets.computeIfAbsent(coin, c -> new HashMap<>())).put("friend-" + email, w);
        return w;
    }

    private State.Wallet mine(String coin, String balance) {
        // The wallet must already exist from an earlier module call in the test; a missing entry
        // gives null and the balance write then throws NullPointerException.
        State.Wallet w = coin.equals("TNC") ? s.wallets.get(email) : s.coinWallets.get(coin).get(email);
        // Set straight in the backend, bypassing the module, so the test starts from a known
        // amount.
        w.balance = new BigDecimal(balance);
        return w;
    }

    @Test
    public void abbcAccountBalanceTransferAndHistory() throws Exception {
        assertEquals(0, call("createABBCWalletResult", "createABBCAccount").getInt("resultCode"));
        State.Wallet mine = mine("ABBC", "10"), friend = friend("ABBC");
        assertEquals("10", call("abbcBalance", "getABBCBalance", true).getString("balance"));
        // Sending 2.5 of 10 leaves 7.4, so 0.1 more is taken from the sender: 10 − 2.5 − 0.1 =
        // 7.4, while the friend receives exactly 2.5.
        assertEquals(0, call("transferABBC", "getAbbcTransfer", "", "2.5", friend.address).getInt("resultCode"));
        assertEquals("7.4", mine.balance.toPlainString());
        assertEquals("2.5", friend.balance.toPlainString());
        // History records the transfer with its quantity written as "2.5 ABBC".
        assertTrue(call("ABBCWalletHistory", "getABBCWalletHistory", 1, 10).getString("jsonResponse").contains("\"quantity\":\"2.5 ABBC\""));
    }

    @Test
    public void abbcImportedKeyBuysAndSellsResourcesAndRam() throws Exception {
        // 64 hex characters built by repetition; revealABBCPrivateKey must return it unchanged.
        String key = "ab".repeat(32);
        assertEquals(0, call("importABBCWalletResult", "importAbbcWallet", key).getInt("resultCode"));
        State.CoinWallet mine = (State.CoinWallet) mine("ABBC", "10");
        // Buying 2.0 and 1.0, then selling 1.0 and 0.5, leaves cpu 1.0 and net 0.5.
        call("buyResources", "buyABBCResources", 2.0, 1.0);
        call("sellResources", "sellABBCResources", 1.0, 0.5);
        call("buyRam", "buyRam", 1.0);
        // After buying RAM for 1.0 and selling 1000 of it, 1000 remains and the balance ends at 8.
        call("sellRam", "sellRam", 1000.0);
        assertEquals("1.0 0.5 1000 8", mine.cpu + " " + mine.net + " " + mine.ram + " " + mine.balance.stripTrailingZeros().toPlainString());
        assertTrue(call("getResources", "getABBCResources").getString("jsonResponse").contains("\"ram_amount\":1000.0"));
        // Selling 5000 while holding 1000 fails with resultCode 1.
        assertEquals(1, call("sellRam", "sellRam", 5000.0).getInt("resultCode"));
        assertEquals(key, call("RevealABBCPrivateKey", "revealABBCPrivateKey").getString("privateKey"));
    }

    @Test
    public void bnbWalletTransfersBnbAndTokensPayingGasInBnb() throws Exception {
        // The module method is named createBNBallet, as written.
        assertEquals(0, call("createBNBWalletResult", "createBNBallet", "pw1").getInt("resultCode"));
        State.Wallet bnb = mine("BNB", "1"), strm = mine("STRM", "100"), friend = friend("BNB");
        assertEquals("1", call("bnbBalance", "getBNBBalance", true).getString("balance"));
        // 0.5 BNB go to the friend with gas 0.000375; next, 40 STRM go to an address outside the
        // backend with gas 0.0005.
        assertEquals(0, call("transferBNB", "getBnbTransfer", "pw1", "0.5", friend.address, "0.000375").getInt("resultCode"));
        assertEquals(0, call("transferSTRM", "getStrmTransfer", "pw1", "40", "bnb1outside", "0.0005").getInt("resultCode"));
        // BNB ends at 1 − 0.5 − 0.00075 = 0.49925, so all gas is taken from BNB; STRM is 100 − 40
        // = 60, with nothing extra taken from it.
        assertEquals("0.499250 60 0.5", bnb.balance.toPlainString() + " " + strm.balance.toPlainString() + " " + friend.balance.toPlainString());
        assertTrue(call("BNBWalletHistory", "getBNBWalletHistory", 1, 10).getString("jsonResponse").contains(friend.address));
        // The STRM send to the outside address shows as pending with amount 40.0.
        assertTrue(call("PendingWalletHistory", "getPendingTransactions", "STRM").getString("jsonResponse").contains("\"amount\":40.0"));
        // In this setup the GSTRM transfer answers resultCode 1.
        assertEquals(1, call("transferGSTRM", "getGstrmTransfer", "pw1", "1", friend.address, "0.0005").getInt("resultCode"));
    }

    @Test
    public void bnbPrivateKeyShowsOnlyForItsPassword() throws Exception {
        call("createBNBWalletResult", "createBNBallet", "pw1");
        // A wrong password gives resultCode 1.
        assertEquals(1, call("RevealBNBPrivateKey", "revealBNBPrivateKey", "wrong").getInt("resultCode"));
        // The key the backend holds for this user's BNB wallet must appear in the reply to the
        // right password.
        String key = ((State.CoinWallet) s.coinWallets.get("BNB").get(email)).privateKey;
        assertTrue(call("RevealBNBPrivateKey", "revealBNBPrivateKey", "pw1").getString("jsonResponse").contains(key));
    }

    @Test
    public void plfWalletTransferHistoryAndPasscodeReset() throws Exception {
        assertEquals(0, call("createPLFWalletResult", "createPlfWallet", "plfpass").getInt("resultCode"));
        State.Wallet mine = mine("PLF", "20"), friend = friend("PLF");
        assertEquals("20", call("plfBalance", "getPLFBalance", true).getString("balance"));
        assertEquals(0, call("transferPLF", "getPlfTransfer", "plfpass", "5", friend.address, "lunch").getInt("resultCode"));
        // Sending 5 of 20 leaves 14.5, so 0.5 more is taken: 20 − 5 − 0.5 = 14.5, while the friend
        // gets exactly 5.
        assertEquals("14.5 5", mine.balance.toPlainString() + " " + friend.balance.toPlainString());
        // The memo "lunch" is kept in the history.
        assertTrue(call("PLFWalletHistory", "getPLFWalletHistory", 1, 10).getString("jsonResponse").contains("lunch"));
        // A reset needs the current passcode: a wrong one gives 1, plfpass gives 0.
        assertEquals(1, call("ResetPLFPasscode", "resetPLFPasscode", "wrong", "newpass").getInt("resultCode"));
        assertEquals(0, call("ResetPLFPasscode", "resetPLFPasscode", "plfpass", "newpass").getInt("resultCode"));
    }

    @Test
    public void ethAndBtcImportFeeTransferAndHistory() throws Exception {
        // 64 hex characters from repeating e1.
        assertEquals(0, call("importEthWalletResult", "importEthWallet", "e1".repeat(32), "pw").getInt("resultCode"));
        assertEquals(0, call("createBTCWalletResult", "createBTCWallet", "pw").getInt("resultCode"));
        State.Wallet eth = mine("ETH", "1"), btc = mine("BTC", "0.5"), ethFriend = friend("ETH"), btcFriend = friend("BTC");
        // The quoted ETH gas fee, 0.00042, is the fee then passed to the transfer.
        assertTrue(call("EthGasFee", "getEthGasFee").getString("jsonResponse").contains("0.00042"));
        assertEquals(0, call("transferETH", "getEthTransfer", "pw", "0.1", ethFriend.address, 0.00042).getInt("resultCode"));
        assertTrue(call("BTCFee", "getBTCFee").getString("jsonResponse").contains("0.0001"));
        assertEquals(0, call("transferBTC", "getBtcTransfer", "pw", "0.2", btcFriend.address).getInt("resultCode"));
        // ETH: 1 − 0.1 − 0.00042 = 0.89958. BTC: 0.5 − 0.2 − the quoted 0.0001 fee = 0.2999.
        assertEquals("0.89958 0.2999", eth.balance.toPlainString() + " " + btc.balance.toPlainString());
        assertTrue(call("ETHWalletHistory", "getETHWalletHistory", 1, 10).getString("jsonResponse").contains(ethFriend.address));
        assertTrue(call("BTCWalletHistory", "getBTCWalletHistory").getString("jsonResponse").contains(btcFriend.address));
        // Revealing the BTC key takes no password, and the result equals the backend's stored key.
        assertEquals(((State.CoinWallet) btc).privateKey, call("RevealBTCPrivateKey", "revealBTCPrivateKey").getString("privateKey"));
    }

    @Test
    public void adcWalletPasscodeChecksAndCreationFailure() throws Exception {
        // Codes: 1 for a blank passcode, 2 for five digits, 0 when six digits create the wallet, 3
        // when the same user creates again.
        assertEquals(1, call("createADCWalletResult", "createAdcWallet", "  ").getInt("resultCode"));
        assertEquals(2, call("createADCWalletResult", "createAdcWallet", "12345").getInt("resultCode"));
        assertEquals(0, call("createADCWalletResult", "createAdcWallet", "123456").getInt("resultCode"));
        assertEquals(3, call("createADCWalletResult", "createAdcWallet", "123456").getInt("resultCode"));
    }

    @Test
    public void tncTransferHistoryThenRrPointsAndLevel() throws Exception {
        call("createTNCWalletResult", "createTNCWallet", "123456");
        State.Wallet tnc = mine("TNC", "10"), friend = friend("TNC");
        // The TNC transfer carries no fee: together with the 4 TNC conversion below, 10 − 1.5 − 4
        // = 4.5.
        assertEquals(0, call("transferTNC", "getTncTransfer", "123456", "1.5", friend.address, "gift").getInt("resultCode"));
        assertTrue(call("TNCWalletHistory", "getTNCWalletHistory", 1, 10).getString("jsonResponse").contains("gift"));
        // 4 TNC buy 10 RR points, as the balance and history below show: 2.5 points per TNC.
        assertEquals(0, call("BuyRRPoint", "buyRRpoint", "TNC", "123456", "4").getInt("resultCode"));
        assertEquals("4.5 1.5", tnc.balance.toPlainString() + " " + friend.balance.toPlainString());
        assertEquals(tnc.history.get(1).keySet(), tnc.history.get(0).keySet()); // the conversion's entry has a transfer's fields
        assertTrue(call("RRPointInfo", "getRRPointInfo").getString("jsonResponse").contains("\"balance\":10.0"));
        assertTrue(call("RRPointHistory", "getRRPointHistory").getString("jsonResponse").contains("\"quantity\":\"10.00000000 RRP\""));
        String level = call("getUserLevelInfo", "getUserLevel").getString("jsonResponse");
        // With a TNC wallet the user is at Level 1 and flagged as having that wallet.
        assertTrue(level.contains("\"userLevel\":\"Level 1\"") && level.contains("\"isTncWalletCreated\":true"));
        // A reset with the current passcode stores the new one in the backend.
        assertEquals(0, call("ResetTncPasscode", "resetTNCPasscode", "123456", "654321").getInt("resultCode"));
        assertEquals("654321", s.wallets.get(email).passcode);
    }

    @Test
    public void allWalletsListsNineAndMissingWalletBalanceIsAnError() throws Exception {
        call("createTNCWalletResult", "createTNCWallet", "123456");
        call("createADCWalletResult", "createAdcWallet", "123456");
        call("createBNBWalletResult", "createBNBallet", "pw1");
        // Each listed wallet has one wallet_name key, so splitting on it gives one more piece than
        // wallets: nine wallets, ten pieces.
        assertEquals(9, call("allWalletItems", "getAllWalletsList", true).getString("jsonResponse").split("\"wallet_name\"").length - 1);
        ReadableMap btc = call("btcBalance", "getBTCBalance", true);
        // No BTC wallet was made, so the balance call fails with resultCode 1 and balance 0.0.
        assertEquals("1 0.0", btc.getInt("resultCode") + " " + btc.getString("balance"));
    }
}
