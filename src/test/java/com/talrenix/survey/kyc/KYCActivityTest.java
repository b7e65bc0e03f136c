/*
 * Robolectric tests for the personal-info part of KYC in KYCActivity. Each test runs with a
 * signed-in backend user and a fixed device id. It drives the screens by clicking real views,
 * picks answers in SelectionDialogs, and checks step visibility, toasts, the record the backend
 * stored and the next activity started. The public static helpers (personalInfo, pick, row, find,
 * toStepTwo) chain together: toStepTwo builds the activity and reaches the third step, and pick
 * uses find and row to work inside each dialog.
 */
package com.talrenix.survey.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.core.shared.kyc.SelectionDialog;
import backend.State;
import backend.TestBackend;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class KYCActivityTest {
    /**
     * Signed in before each test; the first test reads kycProfile and kycStatus back from this
     * same object after submitting, so the backend fills them in here.
     */
    private final State.User user = new State.User();

    @Before
    public void start() throws Exception {
        // This runs before any activity is built, so the screens start with the user signed in,
        // the "loginuser" preference set and a known ANDROID_ID.
        user.email = "kyc@example.com";
        TestBackend.signIn(user);
        AppPreferences.getInstance().putString("loginuser", user.email);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "kyc-device");
    }

    /**
     * Runs every task queued on the main looper, so posted UI and LiveData work takes effect
     * before the test's next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PersonalInfoFragment personalInfo(KYCActivity activity) throws Exception {
        // Finds the NavHostFragment in R.id.fragment and waits until its primary fragment is the
        // personal-info step. It then waits for the country names and the languages LiveData,
        // because pick() can only choose from loaded lists.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        TestBackend.await(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PersonalInfoFragment);
        PersonalInfoFragment f = (PersonalInfoFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        TestBackend.await(() -> !f.countryNames.isEmpty() && f.viewModel.languages.getValue() != null);
        return f;
    }

    /** Opens the field's selection dialog, searches the name and taps it (then confirms a multi-select). */
    public static void pick(TextView field, String name) throws Exception {
        field.performClick();
        // Waits until the newest dialog is a showing SelectionDialog, so the cast below cannot
        // pick up an older or closed dialog.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SelectionDialog && ShadowDialog.getLatestDialog().isShowing());
        SelectionDialog dialog = (SelectionDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // row() only sees rows that fit its 1000 px layout, so the name goes into the dialog's
        // first EditText before its row is looked up.
        find(root, EditText.class).setText(name);
        row(root, name).performClick();
        // A multi-select dialog only takes effect after confirmation; the first Button in the view
        // tree serves as that confirm button.
        if (dialog.multiSelect) find(root, Button.class).performClick();
        idle();
    }

    /** The dialog's list row that shows the name, with the list laid out. */
    public static TextView row(View dialog, String name) {
        RecyclerView list = find(dialog, RecyclerView.class);
        // Forces a 1000 x 1000 px layout so the RecyclerView creates row views; only rows that fit
        // become children and can be matched.
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child is cast to TextView, so a row layout of any other type fails here with a
            // ClassCastException.
            TextView row = (TextView) list.getChildAt(i);
            if (row.getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name + " is not in the list");
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, pre-order search: the view itself wins, then the first match in child
        // order. It returns null when nothing matches, including for a leaf of another type.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Builds the activity and accepts the terms, then fills step one with male and married. It
     * sets the birth date directly and presses the step-two next button. It returns the fragment
     * on whichever step the age check leaves it.
     */
    public static PersonalInfoFragment toStepTwo(int yearsAgo) throws Exception {
        KYCActivity activity = Robolectric.buildActivity(KYCActivity.class).setup().get();
        View root = activity.findViewById(R.id.fragment);
        root.findViewById(R.id.terms_checkbox).performClick();
        idle();
        root.findViewById(R.id.continue_button).performClick();
        PersonalInfoFragment f = personalInfo(activity);
        f.binding.maleRadio.performClick();
        f.binding.marriedRadio.performClick();
        idle();
        f.binding.stepOneNextButton.performClick();
        // The calendar is replaced directly instead of using a date picker; refreshBirthDate then
        // pushes it into the view model.
        f.calendar = Calendar.getInstance();
        f.calendar.add(Calendar.YEAR, -yearsAgo);
        // One more day back puts the last birthday at yesterday, so the age is exactly yearsAgo
        // full years. For example, 30 gives a birthday 30 years ago minus a day, which is age 30,
        // not 29.
        f.calendar.add(Calendar.DAY_OF_MONTH, -1);
        PersonalInfoFragment.refreshBirthDate(f, f.viewModel);
        idle();
        f.binding.stepTwoNextButton.performClick();
        return f;
    }

    @Test
    public void personalInfoSubmitStoresTheRecordAndOpensTheMainScreen() throws Exception {
        PersonalInfoFragment f = toStepTwo(30);
        assertEquals(View.VISIBLE, f.binding.stepThreeLayout.getVisibility());
        assertTrue(f.activity.findViewById(R.id.step_one_icon).isSelected());
        // Submit stays disabled until nationality, country, city and languages are all picked.
        assertFalse(f.binding.submitButton.isEnabled());
        pick(f.binding.nationalityText, "South Korea");
        pick(f.binding.countryText, "South Korea");
        pick(f.binding.cityText, "Busan");
        pick(f.binding.languagesText, "한국어");
        assertTrue(f.binding.submitButton.isEnabled());
        f.binding.submitButton.performClick();
        // The "kycstatus" preference turns true once submission finishes; the checks below run
        // only after that.
        TestBackend.await(() -> AppPreferences.getInstance().getBoolean("kycstatus"));
        JsonObject record = user.kycProfile;
        assertEquals("completed", user.kycStatus);
        // The picked display names are stored as codes and names: the country becomes "KR", and
        // the language picked by its native name is stored as ["Korean"].
        assertEquals("KR", record.get("countryCode").getAsString());
        assertEquals("Busan", record.get("city").getAsString());
        assertEquals("Male", record.get("gender").getAsString());
        assertEquals("[\"Korean\"]", record.get("languages").toString());
        Intent next = shadowOf(f.activity).getNextStartedActivity();
        assertEquals(MainAppActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void underTheMinimumAgeStaysOnTheBirthDate() throws Exception {
        // 13 full years fails the age check: step two stays visible and the minimum_age toast is
        // shown.
        PersonalInfoFragment f = toStepTwo(13);
        assertEquals(View.VISIBLE, f.binding.stepTwoLayout.getVisibility());
        assertEquals(f.getString(R.string.minimum_age), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeStartsAtPersonalInfoWithTheSavedAnswers() throws Exception {
        Kyc kyc = new Kyc();
        kyc.setGender("Female");
        kyc.setRelationStatus("Divorced");
        // The "IsEdit" and "KYC" extras make the activity open at personal info without the terms
        // step, with the saved answers loaded.
        Intent intent = new Intent().putExtra("IsEdit", true).putExtra("KYC", kyc);
        KYCActivity activity = Robolectric.buildActivity(KYCActivity.class, intent).setup().get();
        PersonalInfoFragment f = personalInfo(activity);
        idle();
        assertEquals("Female", f.viewModel.gender.getValue());
        assertEquals("Divorced", f.viewModel.relationshipStatus.getValue());
        assertTrue(f.binding.stepOneNextButton.isEnabled());
        // The saved gender is Female, so the male radio must be unchecked.
        assertFalse(f.binding.maleRadio.isChecked());
    }
}
