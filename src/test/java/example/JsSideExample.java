/*
 * Brings up the backend through TestBackend.get, fixes ANDROID_ID and sets up MainActivity before
 * any module is called, then calls native modules by their JS names through JsSide. Arguments are
 * plain strings, a map or a callback. RRBaseNativeModule.initialize gets "rr" first, the same
 * prefix the awaited and printed events start with. The test makes no assertions.
 */
package example;

import android.provider.Settings;

import com.facebook.react.JsSide;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.talrenix.survey.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.TestBackend;

/** Plays the JS side: starts MainActivity with the backend stand-in up, calls modules by JS name, prints the events. */
@RunWith(RobolectricTestRunner.class)
public class JsSideExample {
    @Test
    public void run() throws Exception {
        TestBackend.get();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Robolectric.buildActivity(MainActivity.class).setup();
        JsSide.call("RRBaseNativeModule", "initialize", "rr");
        // getDeviceId answers through the callback, which prints its first argument.
        JsSide.call("RRHelperModule", "getDeviceId", (com.facebook.react.bridge.Callback) args -> System.out.println("getDeviceId → " + args[0]));
        JsSide.call("RRStartUpModule", "updateRefererInfo", "invite", Map.of("invitedby", "alice"));
        JsSide.call("RRHelperModule", "getLanguageList");
        JsSide.call("RRHelperModule", "getCountryList");
        JsSide.call("RRHelperModule", "getCities", "KR");
        JsSide.call("RRHelperModule", "getDistrictList", "KR", "Seoul");
        // The four later RRHelperModule calls (languages, countries, cities, districts) are
        // expected to answer with events rather than callbacks, hence the count of at least 4.
        TestBackend.await(() -> RCTDeviceEventEmitter.events.stream().filter(e -> e.toString().startsWith("rr_RRHelperModule")).count() >= 4);
        RCTDeviceEventEmitter.events.stream().filter(e -> e.toString().startsWith("rr_")).forEach(e -> System.out.println("event " + e));
    }
}
