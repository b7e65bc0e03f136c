/*
 * Tests the KYC profile screens of MainAppActivity under Robolectric against the test backend.
 * Before every test, login signs in a user whose kycAnswers map (level id to a map of question id
 * to chosen answer ids) the tests seed and then read back. open launches the activity, navigates
 * to a destination and keeps the activity and NavController in fields, so current and the
 * navigation assertions only work after open has run. The last test fills the two-step form in
 * KYCActivity, then checks that the basic profile shows it and reopens it for editing with the
 * saved choices selected.
 */
package com.talrenix.survey.wallet_staking_survey.ui.kyc_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.KYCActivity;
import com.talrenix.survey.kyc.KYCActivityTest;
import com.talrenix.survey.kyc.PersonalInfoFragment;
import com.talrenix.survey.kyc.model.KYCAdvanceLevel.KYCAdvanceLevelItem;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import backend.State;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class KycProfileTest {
    /**
     * The signed-in backend user: tests fill its kycAnswers before opening a screen to seed
     * progress, and poll its fields to see what the app saved.
     */
    private State.User user;
    private NavController nav;
    private MainAppActivity activity;

    @Before
    public void login() throws Exception {
        // Runs before every test, so each test has a signed-in user in the field.
        user = MainAppActivityTest.signIn(3);
    }

    /** Opens a destination of the main graph in MainAppActivity and returns its fragment. */
    private <T extends Fragment> T open(int destination, Bundle args) {
        // A new activity is built on every call and overwrites the activity and nav fields, so a
        // second open drops the earlier NavController.
        activity = Robolectric.buildActivity(MainAppActivity.class, new Intent().putExtra("GO_TO_WALLET", true)).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // Destinations that read a level get it from the Bundle that level() builds; the others
        // take null.
        nav.navigate(destination, args);
        return current();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T current() {
        // Posted work, including the navigation's fragment transaction, runs before the lookup;
        // otherwise the primary fragment could still be the previous destination.
        shadowOf(Looper.getMainLooper()).idle();
        // The NavHostFragment's child manager holds the destination fragments, and its primary
        // navigation fragment is the one shown; the unchecked cast fails with ClassCastException
        // at the caller's assignment if the type is wrong.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void tap(RecyclerView list, int position) {
        // A detached RecyclerView has no view holders until it is measured and laid out, so it is
        // sized to 1080x1920 first; a position that does not fit in that area has no holder, and
        // the click then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Bundle level(int id, String name) {
        Bundle args = new Bundle();
        // Screens read the level under the currentLevel key; the name comes first and the id
        // second, so level(1, "Lifestyle") gives id 1.
        args.putSerializable("currentLevel", new KYCAdvanceLevelItem(name, id, false, true));
        return args;
    }

    @After
    public void answered() throws Exception {
        // Runs after every test, including failed ones.
        TestBackend.allAnswered();
    }

    @Test
    public void theLevelListOpensTheQuestionsOfALevelNotDone() throws Exception {
        // The only seeded answer is for level 2, and the first listed level, Finance, is expected
        // as completed; Lifestyle at position 1 has no saved answers.
        user.kycAnswers.put(2, Map.of(3, List.of("a1")));
        KYCInfoFragment fragment = open(R.id.nav_gallery, null);
        // The adapter is set only once the levels arrive, so the test polls instead of asserting
        // at once.
        TestBackend.await(() -> fragment.binding.rvLevels.getAdapter() != null);
        assertEquals("Finance", fragment.levels.get(0).getName());
        assertTrue(fragment.levels.get(0).isIsCompleted());
        tap(fragment.binding.rvLevels, 1);
        // A level that is not completed opens the question screen, not the read-only view.
        assertEquals(R.id.kycAdvanceQAFragment, nav.getCurrentDestination().getId());
        assertEquals("Lifestyle", ((KYCAdvanceQAFragment) current()).currentLevel.getName());
    }

    @Test
    public void answeringEveryQuestionAndSubmittingSavesTheLevel() throws Exception {
        KYCAdvanceQAFragment fragment = open(R.id.kycAdvanceQAFragment, level(1, "Lifestyle"));
        TestBackend.await(() -> fragment.kyc != null);
        assertEquals("How often do you exercise?", fragment.binding.tvQuestion.getText().toString());
        // The post button stays disabled until an answer is picked.
        assertFalse(fragment.binding.btnPostQA.isEnabled());
        tap(fragment.binding.rvAnswers, 0);
        fragment.binding.btnPostQA.performClick();
        assertEquals("Which do you enjoy?", fragment.binding.tvQuestion.getText().toString());
        tap(fragment.binding.rvAnswers, 0);
        // The second question takes more than one pick: positions 0 and 2 become answer ids a1 and
        // a3.
        tap(fragment.binding.rvAnswers, 2);
        // On the last question the button reads Submit rather than moving to the next question.
        assertEquals("Submit", fragment.binding.btnPostQA.getText().toString());
        fragment.binding.btnPostQA.performClick();
        // Saving is asynchronous, so the test waits for level 1 to appear in the user's answers.
        TestBackend.await(() -> user.kycAnswers.containsKey(1));
        // Traced: question 1 got a1 from position 0, question 2 got a1 and a3 from positions 0 and
        // 2.
        assertEquals(Map.of(1, List.of("a1"), 2, List.of("a1", "a3")), user.kycAnswers.get(1));
    }

    @Test
    public void savedAnswersAreShownAndTheActionOpensThemForUpdate() throws Exception {
        // Stored ids a2 and a3 must show as the answer texts Weekly and Reading, each question
        // above its answer and the two blocks split by a blank line.
        user.kycAnswers.put(1, Map.of(1, List.of("a2"), 2, List.of("a3")));
        ViewKYCAdvanceFragment fragment = open(R.id.viewKycAdvanceFragment, level(1, "Lifestyle"));
        TestBackend.await(() -> fragment.kyc != null);
        assertEquals("How often do you exercise?\nWeekly\n\nWhich do you enjoy?\nReading", fragment.binding.tvAnswers.getText().toString());
        fragment.binding.btnAction.performClick();
        KYCAdvanceQAFragment qa = current();
        // The action button opens the question screen in update mode.
        assertTrue(qa.isUpdate);
        TestBackend.await(() -> qa.kyc != null);
        // With saved answers preselected, the button is enabled at once, unlike the fresh level in
        // the previous test.
        assertTrue(qa.binding.btnPostQA.isEnabled());
    }

    @Test
    public void theBasicProfileHoldsTheSubmittedKycAndOpensItForEditing() throws Exception {
        // Step one is filled by toStepTwo; the dialog row written in Korean script is stored as
        // "Korean", as the expected profile text shows.
        PersonalInfoFragment submitted = KYCActivityTest.toStepTwo(30);
        KYCActivityTest.pick(submitted.binding.nationalityText, "United States");
        KYCActivityTest.pick(submitted.binding.countryText, "United States");
        KYCActivityTest.pick(submitted.binding.cityText, "Boston");
        KYCActivityTest.pick(submitted.binding.languagesText, "English");
        KYCActivityTest.pick(submitted.binding.languagesText, "한국어");
        submitted.binding.submitButton.performClick();
        // Submission is asynchronous, so the profile is opened only after the backend marks the
        // status completed.
        TestBackend.await(() -> "completed".equals(user.kycStatus));
        BasicKycInfoFragment fragment = open(R.id.basicKycInfoFragment, null);
        TestBackend.await(() -> fragment.kyc != null);
        // The birth date is formatted dd-MM-yyyy from the form's own calendar, so the expected
        // text follows whatever date toStepTwo set; gender and relationship status also come from
        // that helper.
        assertEquals("Birth date: " + new SimpleDateFormat("dd-MM-yyyy").format(submitted.calendar.getTime()) + "\nGender: Male\nRelationship status: Married"
                + "\nNationality: United States\nCountry: United States\nCity: Boston\nLanguages: English, Korean", fragment.binding.tvAnswers.getText().toString());
        fragment.binding.btnNext.performClick();
        // The edit button starts KYCActivity with an intent instead of navigating in the graph, so
        // the test builds a KYCActivity from that intent.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("IsEdit", false));
        PersonalInfoFragment f = KYCActivityTest.personalInfo(Robolectric.buildActivity(KYCActivity.class, edit).setup().get());
        assertTrue(f.binding.maleRadio.isChecked() && f.binding.marriedRadio.isChecked());
        f.binding.stepOneNextButton.performClick();
        // Lets work posted by step one's button run before step two's button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        f.binding.stepTwoNextButton.performClick();
        assertEquals("Boston", f.binding.cityText.getText().toString());
        f.binding.languagesText.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The saved languages' rows are drawn selected, and a tap draws a row unselected and back.
        assertTrue(drawnSelected(KYCActivityTest.row(dialog, "English")) && drawnSelected(KYCActivityTest.row(dialog, "한국어")));
        // Tapping the row twice restores its selection, so the confirm button, the first Button
        // found in the dialog, saves both languages again.
        KYCActivityTest.row(dialog, "한국어").performClick();
        assertFalse(drawnSelected(KYCActivityTest.row(dialog, "한국어")));
        KYCActivityTest.row(dialog, "한국어").performClick();
        KYCActivityTest.find(dialog, Button.class).performClick();
        assertTrue(f.viewModel.selectedLanguages.getValue().containsValue("Korean"));
    }

    /** White text on the theme's blue. */
    private static boolean drawnSelected(TextView row) {
        // getCurrent resolves a state-list background to its active drawable; the cast expects a
        // ColorDrawable, so any other drawable throws ClassCastException instead of returning
        // false.
        return row.getCurrentTextColor() == Color.WHITE && row.getBackground() != null
                && ((ColorDrawable) row.getBackground().getCurrent()).getColor() == row.getResources().getColor(R.color.colorPrimary);
    }
}
