package com.talrenix.survey.wallet_staking_survey.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.survey.core.ui.central.UpdateState;
import backend.State;
import backend.TestBackend;
import e.h.d.d0.g_2;
import e.h.d.p.h0.j0;

@RunWith(RobolectricTestRunner.class)
public class ReferrelActivityTest {
    @Before
    public void signedIn() throws Exception {
        TestBackend.get();
        FirebaseAuth.getInstance().f = new j0("ref@example.com");
        UpdateState.referralLink = null;
        UpdateState.referralEnabled = true;
        g_2.published.clear();
    }

    @Test
    public void newLinkIsAShortLinkOnTheConfiguredDomainAndSaved() throws Exception {
        State.User user = MainAppActivityTest.signIn(3);
        ReferrelActivity activity = Robolectric.buildActivity(ReferrelActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String link = activity.binding.linkText.getText().toString();
        assertTrue(link, link.matches("https://talrenixsurvey\\.page\\.link/[0-9a-f]+"));
        assertEquals(link, UpdateState.referralLink);
        assertTrue(activity.binding.copyButton.isEnabled());
        TestBackend.await(() -> link.equals(user.referralLink));
    }

    @Test
    public void linkFailureOffersRetry() {
        g_2.published.put("dynamiclink", "http://unknown.example");
        ReferrelActivity activity = Robolectric.buildActivity(ReferrelActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.binding.retryButton.getVisibility());
        assertFalse(activity.binding.shareButton.isEnabled());
        assertEquals(null, UpdateState.referralLink);
    }
}
