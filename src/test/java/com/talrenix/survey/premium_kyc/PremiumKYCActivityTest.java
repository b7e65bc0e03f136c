/*
 * Drives the premium KYC activity's question screens under Robolectric, tapping answers and
 * buttons as a user would. It checks the profile the backend stores, the edit-mode prefill and the
 * expired-session message. Before each activity is built, the user in the field is signed in, its
 * email is recorded as the logged-in user and the device ID is fixed. screen returns the view of
 * the fragment the navigation host now shows, after running pending main-thread work so the latest
 * navigation has taken place.
 */
package com.talrenix.survey.premium_kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrenix.survey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import backend.TestBackend;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PremiumKYCActivityTest {
    /**
     * JUnit makes a new instance per test; its kycProfile and token are what the tests seed and
     * read back for this user.
     */
    private final State.User user = new State.User();

    @Before
    public void start() throws Exception {
        user.email = "premium@example.com";
        TestBackend.signIn(user);
        AppPreferences.getInstance().putString("loginuser", user.email);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "premium-device");
    }

    private static View screen(PremiumKYCActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.premium_kyc_fragment);
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return current.getView();
    }

    /** Taps the answer on the current radio screen and goes on. */
    private static void answer(PremiumKYCActivity activity, int index) {
        View screen = screen(activity);
        // The next button must stay disabled until an answer is picked.
        assertFalse(screen.findViewById(R.id.next_button).isEnabled());
        ((RadioGroup) screen.findViewById(R.id.answers_group)).getChildAt(index).performClick();
        // Runs the click's queued work so that next is enabled before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.next_button).performClick();
    }

    @Test
    public void premiumAnswersAreSubmittedAndTheScreenCloses() throws Exception {
        PremiumKYCActivity activity = Robolectric.buildActivity(PremiumKYCActivity.class).setup().get();
        // Waits until the binding exists and the intro screen with the start button is shown.
        TestBackend.await(() -> activity.binding != null && screen(activity).findViewById(R.id.StartKYCButton) != null);
        screen(activity).findViewById(R.id.StartKYCButton).performClick();
        // The first question has its four answers loaded.
        TestBackend.await(() -> ((RadioGroup) screen(activity).findViewById(R.id.answers_group)).getChildCount() == 4);
        answer(activity, 1);
        answer(activity, 0);
        answer(activity, 2);
        answer(activity, 0);
        View investment = screen(activity);
        // After four answers the investment screen is shown with progress at 100, and confirm
        // stays disabled until an option is chosen.
        assertEquals(100, activity.binding.progressBar.getProgress());
        assertFalse(investment.findViewById(R.id.confirm_button).isEnabled());
        RecyclerView options = investment.findViewById(R.id.options_list);
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        // Without a measure and layout the RecyclerView makes no view holders, and the lookup for
        // position 1 would return null.
        options.measure(exactly, exactly);
        options.layout(0, 0, 1000, 1000);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm opens a dialog whose positive button submits; the activity finishes once the
        // submission is done.
        investment.findViewById(R.id.confirm_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(activity::isFinishing);
        JsonObject record = user.kycProfile;
        // The chosen answers arrive in the stored profile as these strings, with investIn as a
        // list.
        assertEquals("Self-employed", record.get("employementStatus").getAsString());
        assertEquals("4 or more", record.get("ownProperties").getAsString());
        assertEquals("[\"Real estate\"]", record.get("investIn").toString());
    }

    @Test
    public void editModeStartsAtEmploymentWithTheSavedAnswer() throws Exception {
        // A saved answer of Student; edit mode should open on the employment question with that
        // answer already chosen.
        user.kycProfile = JsonParser.parseString("{\"employementStatus\":\"Student\"}").getAsJsonObject();
        PremiumKYCActivity activity = Robolectric.buildActivity(PremiumKYCActivity.class, new Intent().putExtra("IsEdit", true)).setup().get();
        TestBackend.await(() -> screen(activity).findViewById(R.id.answers_group) != null
                && ((RadioGroup) screen(activity).findViewById(R.id.answers_group)).getChildCount() == 4);
        View screen = screen(activity);
        // Student is the fourth of the four answers, so index 3 is checked and next is enabled
        // without a tap.
        assertTrue(((RadioButton) ((RadioGroup) screen.findViewById(R.id.answers_group)).getChildAt(3)).isChecked());
        assertTrue(screen.findViewById(R.id.next_button).isEnabled());
        // In edit mode the binding's list shows five entries.
        assertEquals(5, activity.binding.recyclerView.getChildCount());
    }

    @Test
    public void editModeWithAnExpiredSessionIsToldAndShowsNoAnswers() throws Exception {
        // Dropping the token makes the backend reject this user's requests, so the edit load ends
        // in the generic error toast and no answers are shown.
        TestBackend.get().state.tokens.remove(user.token);
        PremiumKYCActivity activity = Robolectric.buildActivity(PremiumKYCActivity.class, new Intent().putExtra("IsEdit", true)).setup().get();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RadioGroup) screen(activity).findViewById(R.id.answers_group)).getChildCount());
    }
}
