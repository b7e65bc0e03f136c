/*
 * Tests the survey tabs of MainAppActivity. start publishes the given surveys, sets the
 * pending-update flag and signs in before launching the activity. page switches the pager of the
 * SurveyMain2Fragment host and waits until that tab's fragment has an adapter. In these tests, tab
 * 0 lists surveys whose end time is still ahead and tab 1 lists those already ended. survey and
 * page are also used by other tests in this package.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SurveyMainFragmentTest {
    /**
     * UTC with milliseconds and a literal Z, the same form as startAt; the zone is needed because
     * a pattern with year fields cannot format an Instant without one.
     */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** A survey of two questions that ends at the given time. */
    static JsonObject survey(String id, Instant end) {
        // Counter 1 of participent 10 leaves the survey open (SurveyStartFragmentTest raises
        // counter to 10 for a full one), and the two questions give two pages.
        return JsonParser.parseString("{\"_id\":\"" + id + "\",\"startAt\":\"2026-01-01T00:00:00.000Z\",\"endAt\":\"" + ISO.format(end)
                + "\",\"participent\":10,\"counter\":1,\"banner\":{\"bannerVideo\":\"\"},\"surveys\":[{\"title\":\"Survey " + id
                + "\",\"questions\":[{\"q_id\":1,\"question\":\"Q1\"},{\"q_id\":2,\"question\":\"Q2\"}]}]}").getAsJsonObject();
    }

    public static SurveyMainFragment page(MainAppActivity activity, int tab) throws Exception {
        SurveyMain2Fragment host = (SurveyMain2Fragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        host.binding.pager.setCurrentItem(tab, false);
        TestBackend.await(() -> {
            // FragmentStateAdapter tags each page "f" plus its item id, which by default is the
            // position, so tab 1 is found as f1.
            Fragment f = host.getChildFragmentManager().findFragmentByTag("f" + tab);
            return f != null && ((SurveyMainFragment) f).recyclerView.getAdapter() != null;
        });
        return (SurveyMainFragment) host.getChildFragmentManager().findFragmentByTag("f" + tab);
    }

    private MainAppActivity start(boolean updatePending, JsonObject... surveys) throws Exception {
        State state = TestBackend.get().state;
        state.publishedSurveys.clear();
        state.publishedSurveys.addAll(java.util.List.of(surveys));
        // With an update pending, ongoing surveys are meant to open a dialog rather than the
        // questions.
        state.updateStatus = updatePending;
        MainAppActivityTest.signIn(3);
        return Robolectric.buildActivity(MainAppActivity.class).setup().get();
    }

    @After
    public void answered() throws Exception {
        TestBackend.allAnswered();
    }

    @Test
    public void tabsShowTheirSurveysAndTheAnnouncementAndAnOngoingOneOpensTheQuestions() throws Exception {
        TestBackend.get().state.announcement = JsonParser.parseString("{\"_id\":\"a1\",\"banner_url\":\"https://media.example/a1.png\","
                + "\"texts\":{\"en\":{\"title\":\"News\",\"description\":\"New surveys every week\"}}}").getAsJsonObject();
        // s1 ends an hour from now and s2 ended an hour ago, so each tab gets exactly one survey.
        MainAppActivity activity = start(false, survey("s1", Instant.now().plusSeconds(3600)), survey("s2", Instant.now().minusSeconds(3600)));
        SurveyMainFragment expired = page(activity, 1);
        assertEquals(1, expired.surveys.size());
        assertEquals("s2", expired.surveys.get(0).getId());
        SurveyMainFragment ongoing = page(activity, 0);
        assertEquals("s1", ongoing.surveys.get(0).getId());
        TestBackend.await(() -> ongoing.announcement != null);
        // The ongoing tab shows the announcement's English description.
        assertEquals("New surveys every week", ongoing.binding.announcementContainer.tvMessage.getText().toString());
        // A zero measure spec is UNSPECIFIED both ways; the layout that follows at 1000x2000
        // creates the row that is clicked.
        ongoing.recyclerView.measure(0, 0);
        ongoing.recyclerView.layout(0, 0, 1000, 2000);
        ongoing.recyclerView.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), next.getComponent().getClassName());
        // The two questions from survey() give 2 pages.
        assertEquals(2, next.getIntExtra("totalPages", 0));
    }

    @Test
    public void pendingUpdateKeepsOngoingSurveysClosed() throws Exception {
        MainAppActivity activity = start(true, survey("s1", Instant.now().plusSeconds(3600)));
        // The click handler is called directly with a null view.
        page(activity, 0).onItemClick(null, 0);
        // The pending update blocks the launch and shows the KYC update message instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.kyc_update_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noSurveysGiveAnEmptyListInsteadOfTheShimmer() throws Exception {
        // With no surveys published the list is empty and the loading shimmer is hidden, not left
        // running.
        SurveyMainFragment ongoing = page(start(false), 0);
        assertEquals(0, ongoing.recyclerView.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, ongoing.binding.shimmerViewContainer.getVisibility());
    }
}
