/*
 * Robolectric test of the notifications drawer. It seeds the shared test backend with three
 * notifications and opens the main activity, then waits for the unread counter in the navigation
 * menu. Next it opens the notifications screen and checks each row. Last, it taps an unread row
 * and checks three results: the backend marks it seen, the counter drops, and the row's background
 * becomes transparent.
 */
package app.main.core.home.screens.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    @Test
    public void drawerShowsTheNotificationsAndTappingAnUnreadOneMarksItSeen() throws Exception {
        // Signs a user in before the activity starts, so the notification requests carry a
        // session.
        MainAppActivityTest.signIn(3);
        List<JsonObject> notifications = TestBackend.get().state.notifications;
        // The backend state lives for the whole test run, so notifications left by other tests are
        // removed first.
        notifications.clear();
        for (int i = 0; i < 3; i++) {
            // Only n2 has status true, so n0 and n1 count as unread, which is why the counter is
            // awaited as "2".
            notifications.add(JsonParser.parseString("{\"_id\":\"n" + i + "\",\"status\":" + (i == 2) + ",\"surveyID\":\"s" + i + "\",\"userID\":\"main@example.com\""
                    + ",\"category\":\"survey\",\"title\":\"Title " + i + "\",\"body\":\"Body " + i + "\",\"createdAt\":\"2024-05-0" + (i + 1) + "T10:00:00.000Z\"}").getAsJsonObject());
        }
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        TextView counter = main.navigationView.getMenu().findItem(R.id.notificationFragment).getActionView().findViewById(R.id.counter_text_view);
        // The counter is filled in only after the backend answers, so the test ticks the looper
        // until it reads "2" instead of asserting at once.
        TestBackend.await(() -> "2".contentEquals(counter.getText()));
        main.navigationView.getMenu().performIdentifierAction(R.id.notificationFragment, 0);
        // Runs the pending navigation so the notifications fragment exists before it is looked up.
        ShadowLooper.idleMainLooper();
        // The fragment is the primary navigation fragment in the nav host's child manager, not a
        // direct child of the activity.
        ListView list = ((NotificationsFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment()).getListView();
        // Rows appear only after the list request is answered, so the test waits for all three.
        TestBackend.await(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("Title " + i, ((TextView) list.getChildAt(i).findViewById(R.id.tvNotificationTitle)).getText().toString());
            assertEquals("Body " + i, ((TextView) list.getChildAt(i).findViewById(R.id.tvNotificationBody)).getText().toString());
        }
        // The time is expected exactly as stored, so the row shows createdAt without reformatting.
        assertEquals("2024-05-03T10:00:00.000Z", ((TextView) list.getChildAt(2).findViewById(R.id.tvNotificationTime)).getText().toString());
        // Taps row 1, n1, which is unread. The counter should drop from 2 to 1 and n1's status
        // should turn true, while n0 stays unread.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestBackend.await(() -> "1".contentEquals(counter.getText()));
        ShadowLooper.idleMainLooper();
        assertTrue(notifications.get(1).get("status").getAsBoolean());
        assertFalse(notifications.get(0).get("status").getAsBoolean());
        // A read row's background is a ColorDrawable of color 0, which is fully transparent.
        assertEquals(0, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
    }
}
