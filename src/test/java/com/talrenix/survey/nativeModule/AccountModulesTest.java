package com.talrenix.survey.nativeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.provider.Settings;

import com.facebook.react.JsSide;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.talrenix.survey.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import backend.State;
import backend.TestBackend;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AccountModulesTest {
    private BackendServer backend;
    private ActivityController<MainActivity> activity;

    @Before
    public void start() throws Exception {
        backend = TestBackend.get();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // An installed app is signed: the sign-up and sign-in requests carry its signature's hash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.talrenix.survey").signatures =
                new Signature[] {new Signature("0102")};
        RCTDeviceEventEmitter.events.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        JsSide.call("RRBaseNativeModule", "initialize", "rr");
    }

    @After
    public void stop() {
        activity.destroy();
    }

    private static ReadableMap event(String name) throws Exception {
        TestBackend.await(() -> RCTDeviceEventEmitter.events.stream().anyMatch(e -> e.name.equals("rr_" + name)));
        return (ReadableMap) RCTDeviceEventEmitter.events.stream().filter(e -> e.name.equals("rr_" + name)).findFirst().get().data;
    }

    /** A registered user whose email, phone and this device are certified. */
    private State.User user(String email) {
        State.User user = new State.User();
        user.email = email;
        user.password = "secret";
        user.userId = "id-" + email;
        user.phone = "010-" + email;
        user.deviceId = "a1b2c3d4";
        user.emailVerified = user.mobileVerified = true;
        backend.state.users.put(email, user);
        return user;
    }

    @Test
    public void signUpThenTheEmailCodeAndThePhoneCertifyTheUser() throws Exception {
        JsSide.call("RRSignUpModule", "signUp", "ann@example.com", "pw", "01012345678");
        assertEquals("EmailCert", event("RRSignUpModule_moveScreen").getString("screenName"));
        String userId = event("RRSignUpModule_signUpSuccess").getString("userId");
        JsSide.call("RREmailCertModule", "certificateEmail", "email", userId, "ann@example.com", backend.state.otps.get("ann@example.com"));
        assertEquals("MobileCert", event("RREmailCertModule_moveScreen").getString("screenName"));
        assertEquals(backend.state.users.get("ann@example.com").token, AppPreferences.getInstance().getString("key_access_token"));
        JsSide.call("RRMobileCertModule", "requestToSendMobileCert", userId, "register", "Ann", "Lee");
        event("RRMobileCertModule_requestMobileCertSuccess");
        JsSide.call("RRMobileCertModule", "certificatePhone", userId, "Ann", "01012345678", "Lee", "ann@example.com");
        assertTrue(event("RRMobileCertModule_certificateMobileResult").getBoolean("success"));
        assertTrue(backend.state.users.get("ann@example.com").mobileVerified);
    }

    @Test
    public void aTakenEmailIsARequestError() throws Exception {
        user("taken@example.com");
        JsSide.call("RRSignUpModule", "signUp", "taken@example.com", "pw", "0102");
        assertEquals(409, event("RRSignUpModule_requestError").getInt("statusCode"));
    }

    @Test
    public void certifiedUserWithoutWalletGoesToWalletSetup() throws Exception {
        user("bob@example.com");
        JsSide.call("RRSignInModule", "signIn", "bob@example.com", "secret");
        assertEquals("WalletSetupStart", event("RRSignInModule_moveScreen").getString("screenName"));
        assertEquals("id-bob@example.com", AppPreferences.getInstance().getString("loginuser"));
    }

    @Test
    public void anotherDeviceNeedsTheEmailCodeFirst() throws Exception {
        user("cy@example.com").deviceId = "other";
        JsSide.call("RRSignInModule", "signIn", "cy@example.com", "secret");
        ReadableMap screen = event("RRSignInModule_moveScreen");
        assertEquals("EmailCert", screen.getString("screenName"));
        assertEquals("device", screen.getString("type"));
        JsSide.call("RREmailCertModule", "certificateEmail", "device", "id-cy@example.com", "cy@example.com", backend.state.otps.get("cy@example.com"));
        assertEquals("WalletSetupStart", event("RREmailCertModule_moveScreen").getString("screenName"));
        assertEquals("a1b2c3d4", backend.state.users.get("cy@example.com").deviceId);
    }

    @Test
    public void wrongPasswordIsARequestError() throws Exception {
        user("dee@example.com");
        JsSide.call("RRSignInModule", "signIn", "dee@example.com", "guess");
        assertEquals(401, event("RRSignInModule_requestError").getInt("statusCode"));
    }
}
