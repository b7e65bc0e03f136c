/*
 * Checks that creating a TNC wallet through RRWalletModule, built directly on the application
 * context instead of through JS, registers the wallet with the backend and saves its address
 * locally. The stored email decides which backend wallet entry is made, and the result event is
 * found by name suffix, since no prefix is set here.
 */
package com.talrenix.survey.nativeModule.wallet;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.sigmachain.tnc.wallet.TNCWalletManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wallet.data.store.UserEmailStore;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class RRWalletModuleTest {
    @Test
    public void createdTncWalletIsStoredWithItsPasscodeAndAddress() throws Exception {
        TestBackend.get();
        UserEmailStore.putString(RuntimeEnvironment.getApplication(), "USER_EMAIL", "new@example.com");
        RCTDeviceEventEmitter.events.clear();
        // The spaces around the passcode are trimmed; the backend stores 654321.
        new RRWalletModule(new ReactApplicationContext(RuntimeEnvironment.getApplication())).createTNCWallet(" 654321 ");
        TestBackend.await(() -> RCTDeviceEventEmitter.events.stream().anyMatch(e -> e.name.endsWith("createTNCWalletResult")));
        ReadableMap result = (ReadableMap) RCTDeviceEventEmitter.events.stream().filter(e -> e.name.endsWith("createTNCWalletResult")).findFirst().get().data;
        assertEquals(0, result.getInt("resultCode"));
        assertEquals("654321", TestBackend.get().state.wallets.get("new@example.com").passcode);
        // The address saved locally under WALLET_ADDRESS must equal the backend's wallet address.
        assertEquals(TestBackend.get().state.wallets.get("new@example.com").address,
                TNCWalletManager.getInfo(RuntimeEnvironment.getApplication(), "WALLET_ADDRESS"));
    }
}
