/*
 * Checks the referral screen's link as Firebase auth and remote config supply it in the test
 * environment. Before each test the backend is started, a Firebase user is created and signed in,
 * and both the link cached in UpdateState.referralLink and the published remote config values are
 * cleared. fromTheDrawer() opens the screen as the app does, once the main screen has loaded the
 * user's level, and idles the looper so the link is shown.
 */
package com.talrenix.survey.wallet_staking_survey.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.talrenix.survey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.survey.core.ui.central.UpdateState;
import backend.State;
import backend.TestBackend;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class ReferrelActivityTest {
    @Before
    public void signedIn() throws Exception {
        TestBackend.get();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ref@example.com", "secret");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ref@example.com", "secret");
        // Clearing both keeps a link or config value from an earlier test out of the next one.
        UpdateState.referralLink = null;
        FirebaseRemoteConfig.published.clear();
    }

    /** The referral screen as the drawer opens it, once the main screen has the user's record. */
    private static ReferrelActivity fromTheDrawer() throws Exception {
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        // The referral drawer action is taken only after the main screen has the user's level.
        TestBackend.await(() -> main.userLevel != null);
        main.navigationView.getMenu().performIdentifierAction(R.id.referel, 0);
        ReferrelActivity activity = Robolectric.buildActivity(ReferrelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @After
    public void answered() throws Exception {
        TestBackend.allAnswered();
    }

    @Test
    public void newLinkIsAShortLinkOnTheConfiguredDomainAndSaved() throws Exception {
        State.User user = MainAppActivityTest.signIn(3);
        ReferrelActivity activity = fromTheDrawer();
        String link = activity.binding.linkText.getText().toString();
        // A new link is the configured domain followed by a lowercase hex path.
        assertTrue(link, link.matches("https://talrenixsurvey\\.page\\.link/[0-9a-f]+"));
        assertEquals(link, UpdateState.referralLink);
        assertTrue(activity.binding.copyButton.isEnabled());
        // The link reaches the backend record later than the screen, so this waits instead of
        // asserting at once.
        TestBackend.await(() -> link.equals(user.referralLink));
    }

    @Test
    public void theSavedLinkAndTheProgrammesMessageShowWhileItIsOn() throws Exception {
        // A link already on the record is shown as it is, and no new one is made.
        MainAppActivityTest.signIn(3).referralLink = "https://talrenixsurvey.page.link/saved";
        ReferrelActivity activity = fromTheDrawer();
        assertEquals("https://talrenixsurvey.page.link/saved", activity.binding.linkText.getText().toString());
        // The detail text is the backend's referral message.
        assertEquals(TestBackend.get().state.referralMessage, activity.binding.detailText.getText().toString());
        assertTrue(activity.binding.shareButton.isEnabled());
    }

    @Test
    public void whileTheProgrammeIsOffTheLinkIsUnavailable() throws Exception {
        MainAppActivityTest.signIn(3).referralLink = "https://talrenixsurvey.page.link/saved";
        State state = TestBackend.get().state;
        // The programme is off only while the screen opens; it is switched back on before the
        // assertions, which still see the unavailable text.
        state.referralEnabled = false;
        ReferrelActivity activity = fromTheDrawer();
        state.referralEnabled = true;
        assertEquals(activity.getString(R.string.service_temporarily_unavailable), activity.binding.linkText.getText().toString());
        assertFalse(activity.binding.copyButton.isEnabled());
    }

    @Test
    public void linkFailureOffersRetry() {
        // With dynamiclink pointing at an unknown host, creating the link fails: retry is shown,
        // share stays disabled and nothing is cached.
        FirebaseRemoteConfig.published.put("dynamiclink", "http://unknown.example");
        ReferrelActivity activity = Robolectric.buildActivity(ReferrelActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.binding.retryButton.getVisibility());
        assertFalse(activity.binding.shareButton.isEnabled());
        assertEquals(null, UpdateState.referralLink);
    }
}
