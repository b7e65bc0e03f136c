/*
 * Robolectric tests of UserEmailStore's wallet calls against the test backend: looking up the
 * wallet of an email, and a passcode change with a wrong old passcode. Each callback writes into
 * one-element arrays, since a lambda can only capture effectively final variables. Each test then
 * waits until an answer is present.
 */
package app.wallet.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;

import backend.BackendServer;
import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class UserEmailStoreTest {
    /**
     * JUnit builds a fresh instance for each test, so answer starts null and the await can't see a
     * previous test's result.
     */
    private final JSONObject[] answer = new JSONObject[1];
    private final boolean[] success = new boolean[1];

    private State.Wallet wallet(BackendServer server) {
        State.Wallet w = new State.Wallet();
        w.address = "tncuser1";
        w.passcode = "123456";
        w.balance = new BigDecimal("12.5");
        server.state.wallets.put("user@example.com", w);
        return w;
    }

    @Test
    public void fetchWalletAddressGivesTheWalletOfTheEmail() throws Exception {
        wallet(TestBackend.get());
        // The answer comes through the callback on another thread, so the test waits for it
        // instead of reading it at once.
        new UserEmailStore().fetchWalletAddress("user@example.com", (ok, res) -> { success[0] = ok; answer[0] = res; });
        TestBackend.await(() -> answer[0] != null);
        JSONObject item = answer[0].getJSONArray("result").getJSONObject(0);
        assertEquals("tncuser1", item.getString("name"));
        // The balance comes back as text with the unit appended: 12.5 becomes "12.5 TNC".
        assertEquals("12.5 TNC", item.getString("balance"));
    }

    @Test
    public void passcodeChangeWithAWrongOldPasscodeFails() throws Exception {
        State.Wallet w = wallet(TestBackend.get());
        UserEmailStore store = new UserEmailStore();
        ArrayList<UserEmailStore.Param> params = new ArrayList<>();
        // Param is an inner class, so each one is created through the store instance.
        params.add(store.new Param("email", "user@example.com"));
        // 000000 differs from the stored 123456, so the backend must refuse the change.
        params.add(store.new Param("old_password", "000000"));
        params.add(store.new Param("password", "654321"));
        store.post("https://api.backend.example/tnc/tnc_rr_update_wallet_key", params, (ok, res) -> { success[0] = ok; answer[0] = res; });
        TestBackend.await(() -> answer[0] != null);
        // The callback reports failure, and the backend's message is passed through in the answer.
        assertFalse(success[0]);
        assertEquals("Wrong passcode", answer[0].getString("message"));
        // The stored passcode is still 123456, not the requested 654321.
        assertEquals("123456", w.passcode);
    }
}
