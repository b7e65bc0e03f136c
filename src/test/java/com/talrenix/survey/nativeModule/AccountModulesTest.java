/*
 * Robolectric tests for the React Native account modules: sign-up, email and mobile certification,
 * sign-in, password and email recovery, and profile. Each test calls a module through JsSide.call
 * while a MainActivity is alive. It reads the events the modules emit through event(), and seeds
 * or checks backend.state (users, otps, wallets, notifications) directly. start() runs before each
 * test: it takes the backend, fixes the device id and app signature, clears earlier events, builds
 * the activity and initializes the base module with the "rr" prefix. stop() then destroys the
 * activity.
 */
package com.talrenix.survey.nativeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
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

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.State;
import backend.TestBackend;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AccountModulesTest {
    /**
     * Test backend whose in-memory state the tests seed and check.
     */
    private BackendServer backend;
    private ActivityController<MainActivity> activity;

    @Before
    public void start() throws Exception {
        backend = TestBackend.get();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // An installed app is signed: the sign-up and sign-in requests carry its signature's hash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.talrenix.survey").signatures =
                new Signature[] {new Signature("0102")};
        // Events recorded by an earlier test are cleared, so event() cannot return a stale
        // payload.
        RCTDeviceEventEmitter.events.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Initializes the base module with "rr"; event() adds the matching "rr_" prefix to every
        // event name.
        JsSide.call("RRBaseNativeModule", "initialize", "rr");
    }

    @After
    public void stop() {
        activity.destroy();
    }

    private static ReadableMap event(String name) throws Exception {
        // Delegates to StartUpModulesTest.event with the prefixed name and casts the payload to
        // ReadableMap.
        return (ReadableMap) StartUpModulesTest.event("rr_" + name);
    }

    /** A registered user whose email, phone and this device are certified. */
    private State.User user(String email) {
        // The device id matches the ANDROID_ID set in start(), so a sign-in from here counts as
        // the known device. The same object is stored in backend.state, so later edits such as
        // deviceId = "other" change the backend directly.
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
        // The one-time code is read straight from backend.state.otps, keyed by email, instead of
        // being received by mail.
        JsSide.call("RREmailCertModule", "certificateEmail", "email", userId, "ann@example.com", backend.state.otps.get("ann@example.com"));
        assertEquals("MobileCert", event("RREmailCertModule_moveScreen").getString("screenName"));
        // After the email code is accepted, the stored access token must equal the backend user's
        // token.
        assertEquals(backend.state.users.get("ann@example.com").token, AppPreferences.getInstance().getString("key_access_token"));
        JsSide.call("RRMobileCertModule", "requestToSendMobileCert", userId, "register", "Ann", "Lee");
        event("RRMobileCertModule_requestMobileCertSuccess");
        JsSide.call("RRMobileCertModule", "certificatePhone", userId, "Ann", "01012345678", "Lee", "ann@example.com");
        assertTrue(event("RRMobileCertModule_certificateMobileResult").getBoolean("success"));
        assertTrue(backend.state.users.get("ann@example.com").mobileVerified);
    }

    @Test
    public void pendingBiometricsRegisterWhetherOrNotTheDeviceCanAsk() throws Exception {
        // The first sign-up runs with the pending flag on and a device that is not secure; the
        // second runs after the keyguard reports a secure device.
        survey.util.BiometricHelper.biometricPending = true;
        JsSide.call("RRSignUpModule", "signUp", "lee@example.com", "pw", "0103");
        String first = event("RRSignUpModule_signUpSuccess").getString("userId");
        assertEquals(backend.state.users.get("lee@example.com").userId, first);
        // Cleared between the two sign-ups so the second signUpSuccess is not the first one's
        // event.
        RCTDeviceEventEmitter.events.clear();
        survey.util.BiometricHelper.biometricPending = true;
        shadowOf(activity.get().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        JsSide.call("RRSignUpModule", "signUp", "lim@example.com", "pw", "0104");
        String userId = event("RRSignUpModule_signUpSuccess").getString("userId");
        assertEquals(backend.state.users.get("lim@example.com").userId, userId);
        // Both sign-ups still create the user, and afterwards the pending flag is false.
        assertFalse(survey.util.BiometricHelper.biometricPending);
    }

    @Test
    public void aTakenEmailIsARequestError() throws Exception {
        user("taken@example.com");
        JsSide.call("RRSignUpModule", "signUp", "taken@example.com", "pw", "0102");
        // Signing up with an email already in backend.state gives a request error with status 409.
        assertEquals(409, event("RRSignUpModule_requestError").getInt("statusCode"));
    }

    @Test
    public void certifiedUserWithoutWalletGoesToWalletSetup() throws Exception {
        user("bob@example.com");
        JsSide.call("RRSignInModule", "signIn", "bob@example.com", "secret");
        // A certified user on this device with no wallet is sent to wallet setup, and "loginuser"
        // holds the userId rather than the email.
        assertEquals("WalletSetupStart", event("RRSignInModule_moveScreen").getString("screenName"));
        assertEquals("id-bob@example.com", AppPreferences.getInstance().getString("loginuser"));
        // The profile module asks CallbackHub for the signed-in user.
        Object[] userId = new Object[1];
        // The Callback lambda stores its first argument in a one-element array, since a lambda
        // cannot assign a local variable.
        JsSide.call("RRProfileModule", "getUserId", (com.facebook.react.bridge.Callback) args -> userId[0] = args[0]);
        assertEquals("id-bob@example.com", userId[0]);
    }

    @Test
    public void aFailedWalletLookupAfterSignInOrTheEmailCodeIsARequestFailure() throws Exception {
        user("ben@example.com");
        // One user on this device and one on another device: the second must first pass an email
        // code of type "device".
        user("cal@example.com").deviceId = "other";
        JsSide.call("RRSignInModule", "signIn", "cal@example.com", "secret");
        assertEquals("EmailCert", event("RRSignInModule_moveScreen").getString("screenName"));
        JsSide.call("RRSignInModule", "signIn", "ben@example.com", "secret");
        JsSide.call("RREmailCertModule", "certificateEmail", "device", "id-cal@example.com", "cal@example.com", backend.state.otps.get("cal@example.com"));
        // Both answers are on their way; the wallet service they ask next is unreachable.
        String url = System.getProperty("backend.url");
        // The property is changed only after both calls but before the events are read, so only
        // the wallet lookups that follow use the unreachable address.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        try {
            event("RRSignInModule_requestFailure");
            event("RREmailCertModule_requestFailure");
        } finally {
            // Restored in finally so a failed wait cannot leave later tests pointed at the wrong
            // backend.
            System.setProperty("backend.url", url);
        }
    }

    private void wallet(String email) {
        State.Wallet wallet = new State.Wallet();
        // The wallet is keyed by email with an address of "tnc-" plus the email; the home test
        // checks that address later.
        wallet.address = "tnc-" + email;
        backend.state.wallets.put(email, wallet);
    }

    @Test
    public void anotherDeviceNeedsTheEmailCodeFirst() throws Exception {
        // The user is registered on another device and has a wallet, so sign-in asks for the email
        // code with type "device".
        user("cy@example.com").deviceId = "other";
        wallet("cy@example.com");
        JsSide.call("RRSignInModule", "signIn", "cy@example.com", "secret");
        ReadableMap screen = event("RRSignInModule_moveScreen");
        assertEquals("EmailCert", screen.getString("screenName"));
        assertEquals("device", screen.getString("type"));
        JsSide.call("RREmailCertModule", "certificateEmail", "device", "id-cy@example.com", "cy@example.com", backend.state.otps.get("cy@example.com"));
        // Once the code is accepted, the next screen is KYC because the user has no completed KYC,
        // and the backend now records this device.
        assertEquals("KYC", event("RREmailCertModule_moveScreen").getString("screenName"));
        assertEquals("a1b2c3d4", backend.state.users.get("cy@example.com").deviceId);
    }

    @Test
    public void anUncertifiedEmailIsAConflictThatAsksForTheCode() throws Exception {
        user("eve@example.com").emailVerified = false;
        JsSide.call("RRSignInModule", "signIn", "eve@example.com", "secret");
        assertEquals("EmailCert", event("RRSignInModule_moveScreen").getString("screenName"));
        JsSide.call("RREmailCertModule", "resendEmailOtp", "device", "id-eve@example.com", "eve@example.com");
        // "future" is a time in milliseconds that must be later than now.
        assertTrue(event("RREmailCertModule_resendEmailOtpResult").getDouble("future") > System.currentTimeMillis());
    }

    @Test
    public void linkedAccountWithWalletAndKycGoesHome() throws Exception {
        // A linked social account with completed KYC and a wallet goes straight to Home, and the
        // wallet address is saved on the device.
        user("fay@example.com").social = "kakao:fay";
        backend.state.users.get("fay@example.com").kycStatus = "completed";
        wallet("fay@example.com");
        JsSide.call("RRSignInModule", "signIn", "fay@example.com", "secret");
        assertEquals("Home", event("RRSignInModule_moveScreen").getString("screenName"));
        assertEquals("tnc-fay@example.com", com.sigmachain.tnc.wallet.TNCWalletManager.getInfo(RuntimeEnvironment.getApplication(), "WALLET_ADDRESS"));
    }

    @Test
    public void kakaoSignInMakesAnAccountThatStillNeedsThePhone() throws Exception {
        JsSide.call("RRSignInModule", "signInWithKakao");
        String token = event("RRSignInModule_signinInWithKakaoSuccessResult").getString("accessToken");
        // The token from the social sign-in is passed back. The backend then creates a user whose
        // social field is the provider prefix plus that token, and the phone still has to be
        // certified.
        JsSide.call("RRSignInModule", "signInWithSocial", "kakao", token);
        assertEquals("MobileCert", event("RRSignInModule_moveScreen").getString("screenName"));
        assertTrue(backend.state.users.values().stream().anyMatch(u -> ("kakao:" + token).equals(u.social)));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheEmailCode() throws Exception {
        user("gil@example.com");
        JsSide.call("RRSignInModule", "certificateEmailForForgotPasswd", "gil@example.com");
        String userId = event("RRSignInModule_certificateEmailForForgotPasswdResult").getString("userid");
        // Verification type "password" uses the code stored under the email; an empty map is
        // passed as the extra argument.
        JsSide.call("RRSignInModule", "verifyOtpToken", "password", userId, backend.state.otps.get("gil@example.com"), Map.of());
        event("RRSignInModule_verifyOtpTokenResult");
        JsSide.call("RRSignInModule", "resetPassword", userId, "new-secret");
        event("RRSignInModule_resetPasswordResult");
        assertEquals("new-secret", backend.state.users.get("gil@example.com").password);
    }

    @Test
    public void passwordCodeOnTheEmailCertScreenLeadsToTheNewPassword() throws Exception {
        user("max@example.com");
        // On the email cert screen, a code of type "password" leads to ForgotPasswd and carries
        // the userId on.
        JsSide.call("RREmailCertModule", "resendEmailOtp", "password", "id-max@example.com", "max@example.com");
        event("RREmailCertModule_resendEmailOtpResult");
        JsSide.call("RREmailCertModule", "certificateEmail", "password", "id-max@example.com", "max@example.com", backend.state.otps.get("max@example.com"));
        ReadableMap screen = event("RREmailCertModule_moveScreen");
        assertEquals("ForgotPasswd", screen.getString("screenName"));
        assertEquals("id-max@example.com", screen.getString("userId"));
    }

    @Test
    public void forgottenEmailComesBackForThePhoneCode() throws Exception {
        String phone = user("hal@example.com").phone;
        // In this flow the code is stored under the phone number, not the email, and "contact" in
        // the map repeats that number.
        JsSide.call("RRSignInModule", "certificateMobileForForgotEmail", phone, "KR");
        String userId = event("RRSignInModule_certificateMobileForForgotEmailResult").getString("userid");
        JsSide.call("RRSignInModule", "verifyOtpToken", "phone", userId, backend.state.otps.get(phone), Map.of("contact", phone));
        assertEquals(userId, event("RRSignInModule_verifyOtpTokenResult").getString("userid"));
        JsSide.call("RRSignInModule", "retrieveEmailId", phone, backend.state.otps.get(phone));
        assertEquals("hal@example.com", event("RRSignInModule_retrieveEmailIdResult").getString("email"));
    }

    @Test
    public void syncedContactsComeBackMarkedWhenTheyUseTheApp() throws Exception {
        TestBackend.signIn(user("ivy@example.com"));
        String friend = user("jo@example.com").phone;
        // Of the two contacts, only one has a phone that belongs to a registered user; getContacts
        // must mark that one with isExist and its userId.
        JsSide.call("RRProfileModule", "syncContacts", List.of(Map.of("name", "Jo", "contact", friend), Map.of("name", "Kim", "contact", "555")));
        event("RRProfileModule_syncContactsResult");
        JsSide.call("RRProfileModule", "getContacts");
        ReadableMap result = event("RRProfileModule_getContactsResult");
        assertTrue(result.getBoolean("isSynced"));
        assertTrue(result.getString("contactsList").contains("\"isExist\":true,\"_id\":\"id-jo@example.com\""));
    }

    @Test
    public void userInfoKeepsTheAdcWalletAddress() throws Exception {
        TestBackend.signIn(user("lu@example.com"));
        State.CoinWallet adc = new State.CoinWallet();
        adc.address = "adc-lu";
        // The second wallet is seeded directly; getUserInfo must return its address and save it in
        // "adc_wallet_address".
        backend.state.adcWallets.put("lu@example.com", adc);
        JsSide.call("RRProfileModule", "getUserInfo");
        assertTrue(event("RRProfileModule_getUserInfoCompleted").getString("data").contains("adc-lu"));
        assertEquals("adc-lu", AppPreferences.getInstance().getString("adc_wallet_address"));
    }

    @Test
    public void passportSentIsPendingReview() throws Exception {
        TestBackend.signIn(user("mo@example.com"));
        java.io.File scan = java.io.File.createTempFile("passport", ".jpg");
        // A three-byte temporary file stands in for the scan, since only its path is passed to the
        // module.
        java.nio.file.Files.write(scan.toPath(), new byte[] {1, 2, 3});
        JsSide.call("RRProfileModule", "requestPassportVerification", "Mo", "Park", "M1234567", scan.getPath());
        event("RRProfileModule_reqPassportVerificationResult");
        JsSide.call("RRProfileModule", "getPassportVerification");
        ReadableMap result = event("RRProfileModule_getPassportVerificationResult");
        assertTrue(result.getBoolean("isUploadStatus"));
        assertTrue(result.getString("verificationData").contains("pending"));
    }

    @Test
    public void advancedKycIsSavedAndItsQuestionsListed() throws Exception {
        TestBackend.signIn(user("ned@example.com"));
        JsSide.call("RRProfileModule", "sendAdvancedKYC", Map.of("level", 1, "kyc", Map.of("age", "1990-01-02", "gender", 1,
                "countryCode", "KR", "city", "Seoul", "district", "Mapo", "language", List.of("ko"), "country", "KR", "nationality", "KR")));
        // A resultCode of 0 goes with the stored profile, whose age field keeps the submitted date
        // text.
        assertEquals(0, event("RRProfileModule_sendAdvancedKYCResult").getInt("resultCode"));
        assertEquals("1990-01-02", backend.state.users.get("ned@example.com").kycProfile.get("age").getAsString());
        JsSide.call("RRProfileModule", "getAdvancedKYC");
        assertTrue(event("RRProfileModule_getAdvancedKYCResult").getString("kycDataItems").contains("How often do you exercise?"));
    }

    @Test
    public void notificationsAreSwitchedListedAndMarkedSeen() throws Exception {
        State.User ola = user("ola@example.com");
        TestBackend.signIn(ola);
        JsSide.call("RRProfileModule", "setNotificationStatus", false);
        event("RRProfileModule_setNotificationStatusResult");
        assertFalse(ola.notificationStatus);
        // The notification is added to backend.state directly with status false, so the module
        // only has to list it and mark it seen.
        com.google.gson.JsonObject note = com.google.gson.JsonParser.parseString("{\"_id\":\"n1\",\"status\":false,\"surveyID\":\"s1\","
                + "\"userID\":\"ola@example.com\",\"category\":\"survey\",\"title\":\"New survey\",\"body\":\"Answer it\"}").getAsJsonObject();
        backend.state.notifications.add(note);
        JsSide.call("RRProfileModule", "getNotfications", "survey");
        assertEquals("New survey", ((com.facebook.react.bridge.ReadableArray) event("RRProfileModule_getNotificationsCompleted")
                .getArray("notificationData")).getMap(0).getString("title"));
        JsSide.call("RRProfileModule", "setNotfications", "survey", "s1", "n1");
        event("RRProfileModule_setNotificationsCompleted");
        // The backend updates the same JsonObject that was added, so marking it seen shows on this
        // reference.
        assertTrue(note.get("status").getAsBoolean());
    }

    @Test
    public void passwordChangeNeedsTheCurrentPassword() throws Exception {
        TestBackend.signIn(user("kai@example.com"));
        // A wrong current password gives status 400; the correct one then changes the stored
        // password.
        JsSide.call("RRProfileModule", "changePassword", "wrong", "next");
        assertEquals(400, event("RRProfileModule_requestError").getInt("statusCode"));
        JsSide.call("RRProfileModule", "changePassword", "secret", "next");
        event("RRProfileModule_changePasswordResult");
        assertEquals("next", backend.state.users.get("kai@example.com").password);
    }

    @Test
    public void wrongPasswordIsARequestError() throws Exception {
        user("dee@example.com");
        JsSide.call("RRSignInModule", "signIn", "dee@example.com", "guess");
        // The wrong password for an existing user gives a request error with status 401.
        assertEquals(401, event("RRSignInModule_requestError").getInt("statusCode"));
    }
}
