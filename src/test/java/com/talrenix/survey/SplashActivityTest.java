/*
 * Robolectric tests of SplashActivity's start-up decisions: maintenance notice, intro versus
 * biometric screen, forced update and rooted device. Each test drives the splash through run,
 * which ticks the main looper until an activity is started or a dialog is shown. The remote-config
 * values and root-check files are static lists that outlive a test. tearDown therefore clears them
 * and the maintenance flag, and waits for backend calls still open.
 */
package com.talrenix.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.talrenix.survey.AppIntro.AppIntro;
import com.talrenix.survey.biometric.RRBiometricActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;
import backend.TestBackend;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.get();
        // Gives every test the same fixed Android ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void tearDown() throws Exception {
        // Waits for outstanding backend replies first, so none is handled in the next test.
        TestBackend.allAnswered();
        backend.state.maintenance = false;
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.published.clear();
        com.stericson.RootShell.RootShell.files.clear();
    }

    /** Runs the splash until it starts its next screen or shows a dialog. */
    private SplashActivity run() throws InterruptedException {
        // setup runs create, start and resume, so the splash begins its checks at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10_000;
        // Stops at the first started activity or dialog. peek leaves the intent queued for the
        // test to take.
        while (shadowOf(splash).peekNextStartedActivity() == null && ShadowDialog.getLatestDialog() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass advances the looper's clock by 50 ms, so delayed posts such as a splash
            // timer run. The 10 s limit is real wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return splash;
    }

    @Test
    @Config(qualifiers = "fr")
    public void underMaintenanceTheDialogShowsTheServersNotice() throws Exception {
        // The backend now reports maintenance, and its stored title is what the dialog should
        // show.
        backend.state.maintenance = true;
        run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(backend.state.maintenanceTitle, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Although the device locale is French, the stored language ends up "en".
        assertEquals("en", AppPreferences.getInstance().getString("language"));
    }

    @Test
    public void aFirstStartGoesToTheIntroAndALaterOneToTheBiometricScreen() throws Exception {
        // Preferences start empty, so this first run goes to the intro.
        Intent next = shadowOf(run()).getNextStartedActivity();
        assertEquals(AppIntro.class.getName(), next.getComponent().getClassName());

        // Sets both flags a later start has: IS_FIRST_TIME in AppPreferences and isIntroGone in
        // the file AppInitializer writes. commit writes synchronously, so the next run reads them.
        AppPreferences.getInstance().putBoolean("IS_FIRST_TIME", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("BooleanPreferences", Context.MODE_PRIVATE).edit().putBoolean("isIntroGone", true).commit();
        next = shadowOf(run()).getNextStartedActivity();
        assertEquals(RRBiometricActivity.class.getName(), next.getComponent().getClassName());
        // The default true makes a missing extra fail, so the screen must be told explicitly that
        // it isn't coming from the background.
        assertFalse(next.getBooleanExtra("on_background", true));
    }

    @Test
    public void aNewerPublishedVersionStopsAtTheUpdateAlert() throws Exception {
        // Publishes 41 as the current version, which the test expects to be newer than the build.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.published.put("force_update_current_version", "41");
        SplashActivity splash = run();
        // No next screen is started; the splash stops at the update alert.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(splash.getString(R.string.app_update), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aRootedDeviceGetsOnlyTheExitDialog() throws Exception {
        // Makes the root check find an su binary.
        com.stericson.RootShell.RootShell.files.add("/usr/bin/su");
        SplashActivity splash = run();
        assertEquals(splash.getString(R.string.rooted_device_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Advances six seconds to show that no delayed step moves on past the exit dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
