/*
 * Drives the start-up and helper native modules the way JavaScript does, through JsSide.call,
 * against the test backend. It checks what comes back, either as device events or as callback
 * arguments. Before each test the device ID is fixed, the event list is emptied, MainActivity is
 * fully set up and initialize is called with "rr", in that order; the activity is destroyed
 * afterwards. Results are read with event, which waits until a named event has been emitted and
 * returns the data of its first occurrence. Tests change backend state in place to steer the
 * modules and read it back to confirm what they sent.
 */
package com.talrenix.survey.nativeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.provider.Settings;

import com.facebook.react.JsSide;
import com.facebook.react.bridge.ReadableArray;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class StartUpModulesTest {
    /**
     * Taken from TestBackend.get in start; tests set fields of its state to shape the server's
     * replies.
     */
    private BackendServer backend;
    private ActivityController<MainActivity> activity;

    @Before
    public void start() throws Exception {
        backend = TestBackend.get();
        // The device ID that getDeviceId must report and that the clone check is recorded under in
        // backend.state.attested.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Without this, events left by earlier tests could satisfy event at once and hand back
        // stale data.
        RCTDeviceEventEmitter.events.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Called with "rr" after setup; every event the tests then wait for is named rr_ plus the
        // module plus the event.
        JsSide.call("RRBaseNativeModule", "initialize", "rr");
    }

    @After
    public void stop() {
        activity.destroy();
    }

    /** The first event of that name sent to JS, once it came. */
    static Object event(String name) throws Exception {
        // Waits until some event with that name exists, then returns the data of the earliest one,
        // so later repeats of the same event are ignored.
        TestBackend.await(() -> RCTDeviceEventEmitter.events.stream().anyMatch(e -> e.name.equals(name)));
        return RCTDeviceEventEmitter.events.stream().filter(e -> e.name.equals(name)).findFirst().get().data;
    }

    @Test
    public void maintenanceGoesToJsWithThePrefixedName() throws Exception {
        backend.state.maintenance = true;
        JsSide.call("RRStartUpModule", "checkMaintenanceStatus");
        ReadableMap result = (ReadableMap) event("rr_RRStartUpModule_checkMaintenanceStatusResult");
        // Turned off before the asserts, so the reset still happens when one of them fails.
        backend.state.maintenance = false;
        assertTrue(result.getBoolean("maintenance"));
        // The reply's data text must include the maintenance description the backend holds.
        assertTrue(result.getString("data").contains(backend.state.maintenanceDescription));
    }

    @Test
    public void languageListComesFromTheServer() throws Exception {
        JsSide.call("RRHelperModule", "getLanguageList");
        ReadableArray list = (ReadableArray) event("rr_RRHelperModule_getLanguageListResult");
        // The entry at index 1 of the server's language list is expected to carry shortName "ko".
        assertEquals("ko", list.getMap(1).getString("shortName"));
    }

    @Test
    public void countriesCitiesDeviceIdAndServicesCodeReachJs() throws Exception {
        // Slots for the two callback answers, filled by the lambdas when the module invokes them.
        Object[] answers = new Object[2];
        JsSide.call("RRHelperModule", "getDeviceId", (com.facebook.react.bridge.Callback) args -> answers[0] = args[0]);
        JsSide.call("RRHelperModule", "getServicesCode", (com.facebook.react.bridge.Callback) args -> answers[1] = args[0]);
        JsSide.call("RRHelperModule", "getCountryList");
        JsSide.call("RRHelperModule", "getCities", "KR");
        assertEquals("US", ((ReadableArray) event("rr_RRHelperModule_getCountryListResult")).getMap(1).getString("shortName"));
        assertEquals("Busan", ((ReadableArray) event("rr_RRHelperModule_getCitiesResult")).getString(1));
        // The callback receives the ANDROID_ID written in start, unchanged.
        assertEquals("a1b2c3d4", answers[0]);
        // The services code must equal the version constant of the Play services client library.
        assertEquals(com.google.android.gms.common.GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE, answers[1]);
    }

    @Test
    public void districtsOfAnUnknownCityAreARequestError() throws Exception {
        // A city the backend does not know for KR yields a requestError event with status 404
        // instead of a result event.
        JsSide.call("RRHelperModule", "getDistrictList", "KR", "Daegu");
        ReadableMap error = (ReadableMap) event("rr_RRHelperModule_requestError");
        assertEquals(404, error.getInt("statusCode"));
    }

    @Test
    public void inviteKeepsTheFirstReferer() throws Exception {
        // Two invite referers in a row; the stored INVITED_BY keeps the first name and the second
        // does not replace it.
        JsSide.call("RRStartUpModule", "updateRefererInfo", "invite", Map.of("invitedby", "alice"));
        JsSide.call("RRStartUpModule", "updateRefererInfo", "invite", Map.of("invitedby", "bob"));
        assertEquals("alice", prefs.AppPreferences.getInstance().getString("INVITED_BY"));
    }

    @Test
    public void surveyLinkIsKeptForTheApp() throws Exception {
        // The survey id and the shareable flag from the link are expected in AppState's static
        // fields.
        JsSide.call("RRStartUpModule", "updateRefererInfo", "survey", Map.of("surveyid", "s-7", "type", "survey", "shareable", true));
        assertEquals("s-7", app.state.AppState.sharedSurveyId);
        assertTrue(app.state.AppState.sharedSurveyShareable);
    }

    @Test
    public void appMarketOpensThePlayStorePage() throws Exception {
        JsSide.call("RRStartUpModule", "openAppMarket");
        // The started activity's data is the Play Store details page for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.talrenix.survey",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
    @Test
    public void attestedDeviceMeetsTheCloneCheckWhichExits() throws Exception {
        // checkExit throws with the status in its message, so a System.exit call can be observed
        // without ending the JVM; the empty checkPermission lets every other check through,
        // including the reset to null in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            JsSide.call("RRStartUpModule", "checkMaintenanceStatus");
            // Waits for moveScreen; if the module exits first, the SecurityException lands in the
            // catch and must report status 0.
            event("rr_RRStartUpModule_moveScreen");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in every case so the exit trap does not outlast this test.
            System.setSecurityManager(null);
        }
        // Either way the backend must hold an attestation for this device ID, and the module must
        // have asked JS to show ForceUpdateApp.
        assertTrue(backend.state.attested.get("a1b2c3d4") != null);
        assertEquals("ForceUpdateApp", ((ReadableMap) event("rr_RRStartUpModule_moveScreen")).getString("screenName"));
    }
    @Test
    public void newerServerVersionShowsTheForceUpdateDialog() throws Exception {
        // A server version above the app's makes checkMaintenanceStatus show a dialog; 40 is put
        // back before the assert so a failure cannot skip the reset.
        backend.state.version = 158;
        JsSide.call("RRStartUpModule", "checkMaintenanceStatus");
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        backend.state.version = 40;
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void bioMetricPromptResultGoesToJs() throws Exception {
        // With the keyguard reported secure, showBioMetric is expected to start a prompt activity
        // for a result.
        shadowOf(activity.get().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        JsSide.call("RRHelperModule", "showBioMetric");
        TestBackend.await(() -> shadowOf(activity.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult prompt = shadowOf(activity.get()).getNextStartedActivityForResult();
        // Feeds RESULT_OK with no data back to the activity, which should emit bioMetricSuccess
        // and store the verified flag read below.
        shadowOf(activity.get()).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        event("rr_RRHelperModule_bioMetricSuccess");
        assertTrue(biometric.BioMetricPrompt.isBiometricVerified(activity.get()));
    }
    @Test
    public void systemExitLeavesWithTheCodeJsGives() throws Exception {
        // Listener registration and removal go through first and must not throw.
        JsSide.call("RRSystemModule", "addListener", "rr_RRSystemModule_any");
        JsSide.call("RRSystemModule", "removeListeners", 1);
        // The same exit trap as above: the status travels in the SecurityException message.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // JsSide.call reaches the module reflectively, so the exit exception arrives wrapped
            // in an InvocationTargetException.
            JsSide.call("RRSystemModule", "exit", 3);
        } catch (java.lang.reflect.InvocationTargetException e) {
            assertEquals("exit 3", e.getCause().getMessage());
            // The finally block still clears the security manager before this return takes effect.
            return;
        } finally {
            System.setSecurityManager(null);
        }
        // Reached only when exit came back normally instead of trying to leave.
        throw new AssertionError("exit did not leave");
    }
}
