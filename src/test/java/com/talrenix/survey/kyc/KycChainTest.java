/*
 * Robolectric tests for the step-by-step KYC chain in KYCActivity. Each test builds the activity,
 * navigates its navController straight to a step and drives that step's views. It then checks the
 * activity-scoped KycViewModel, which every step shares. Tests also cover where navigation ends,
 * age bounds, observers removed when a step is left, a refused city list, and the question list in
 * KycLevelActivity. start() must run first in each test, directly or through ageNext, because
 * screen() and the navigation calls read the activity field it sets.
 */
package com.talrenix.survey.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCPost;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import app.survey.core.kyc.KycPostAction;
import app.survey.core.kyc.KycViewModel;
import backend.TestBackend;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class KycChainTest {
    /**
     * Set by start(); screen(), ageNext() and each test use it.
     */
    private KYCActivity activity;

    private View screen(int id) throws Exception {
        // Waits until the nav controller is at the requested destination, then idles so the
        // fragment's view exists before it is returned. Calling it twice for the same step returns
        // the same view.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        TestBackend.await(() -> host.getNavController().getCurrentDestination().getId() == id);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return current.getView();
    }

    /** Waits for the search list's items and taps the first. */
    private static void tapFirst(RecyclerView list) throws Exception {
        // The list fills after its data arrives, so this waits for at least one item. It then
        // forces a layout, because findViewHolderForAdapterPosition gives null for rows that are
        // not laid out.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a fixed ANDROID_ID before building the activity; setup() takes it through create, start
     * and resume, so its views exist.
     */
    private void start() throws Exception {
        TestBackend.get();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "chain-device");
        activity = Robolectric.buildActivity(KYCActivity.class).setup().get();
    }

    /** Opens the age step, picks the birth date and presses next. */
    private void ageNext(int year, int month, int day) throws Exception {
        // Calls start() itself, so tests that use ageNext must not call start() again.
        start();
        activity.navController.navigate(R.id.ageFragment);
        View age = screen(R.id.ageFragment);
        age.findViewById(R.id.date_input).performClick();
        // Clicking the date field shows a DatePickerDialog. The month is zero-based, as in
        // Calendar, so (2000, 0, 1) means 1 January 2000.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button hands the date to the step's listener; idling lets the step take it
        // before "next" is pressed.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        age.findViewById(R.id.onClickToHobbies).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void olderChainGoesFromAgeToTheMainScreen() throws Exception {
        // A birth year of 2000 is far past the age bound tested below, so the chain moves on to
        // gender.
        ageNext(2000, 0, 1);
        screen(R.id.genderKYCFragment).findViewById(R.id.female_radio).performClick();
        screen(R.id.genderKYCFragment).findViewById(R.id.proceedToExpereince).performClick();
        screen(R.id.relationshipFragment).findViewById(R.id.single_radio).performClick();
        screen(R.id.relationshipFragment).findViewById(R.id.proceedtohobbies).performClick();
        // Each list step taps its first item. The chain ends with city "Seoul", the first city
        // served after the first nationality and country.
        tapFirst(screen(R.id.nationalityFragment).findViewById(R.id.country_list));
        screen(R.id.nationalityFragment).findViewById(R.id.gotonext).performClick();
        tapFirst(screen(R.id.countriesFragment).findViewById(R.id.countries_recycler));
        screen(R.id.countriesFragment).findViewById(R.id.gotoNationality).performClick();
        tapFirst(screen(R.id.cityFragment).findViewById(R.id.city_list));
        screen(R.id.cityFragment).findViewById(R.id.gotoNationality).performClick();
        tapFirst(screen(R.id.languageChipsFragment).findViewById(R.id.languages_recycler));
        screen(R.id.languageChipsFragment).findViewById(R.id.language_proceed).performClick();
        View end = screen(R.id.level1EndFragment);
        end.findViewById(R.id.agree_check_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        end.findViewById(R.id.continue_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ViewModelProvider(activity) returns the same instance the steps used, so it holds every
        // answer collected along the way.
        KycViewModel vm = new ViewModelProvider(activity).get(KycViewModel.class);
        assertEquals("Female", vm.gender.getValue());
        assertEquals("Seoul", vm.city.getValue());
        assertTrue(AppPreferences.getInstance().getBoolean("kycstatus"));
        assertEquals(MainAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDayBeforeTheFourteenthBirthdayStaysOnAge() throws Exception {
        Calendar birth = Calendar.getInstance();
        // Fourteen years back and then one day forward puts the fourteenth birthday at tomorrow,
        // so the age is still 13 and navigation stays on age.
        birth.add(Calendar.YEAR, -14);
        birth.add(Calendar.DAY_OF_MONTH, 1);
        ageNext(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
        assertEquals(R.id.ageFragment, activity.navController.getCurrentDestination().getId());
    }

    /** Leaves each step before its list arrives (no looper run between): its observer goes, its late reply is dropped. */
    @Test
    public void aStepLeftKeepsNoObserverAndDropsItsLateReply() throws Exception {
        start();
        KycViewModel vm = new ViewModelProvider(activity).get(KycViewModel.class);
        // A country code is set first, so the city step has something to ask its list for.
        vm.countryCode.setValue("KR");
        FragmentManager steps = activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getChildFragmentManager();
        // ids and events are parallel: events.get(i) is the LiveData that the step ids[i]
        // observes.
        int[] ids = {R.id.ageFragment, R.id.genderKYCFragment, R.id.relationshipFragment, R.id.nationalityFragment, R.id.countriesFragment,
                R.id.cityFragment, R.id.languageChipsFragment, R.id.level1EndFragment, R.id.personalInfoFragment};
        List<LiveData<?>> events = List.of(vm.ageValid, vm.genderProceed, vm.relationshipValid, vm.nationalityValid, vm.proceedEvent,
                vm.isCityValid, vm.languageProceed, vm.level1Proceed, vm.kycStatus);
        for (int i = 0; i < ids.length; i++) {
            // The end of level 1 takes the collected post.
            activity.navController.navigate(ids[i], new KycPostAction(new KYCPost()).getArguments());
            // Runs the navigation's fragment transaction at once; there is no looper idle, so the
            // step is created and left before any reply it asked for is delivered.
            steps.executePendingTransactions();
            activity.navController.popBackStack();
            steps.executePendingTransactions();
            // The step's resource entry name is the failure message, so a failure names the step
            // that kept its observer.
            assertFalse(activity.getResources().getResourceEntryName(ids[i]), events.get(i).hasObservers());
        }
        // The welcome step stays under the next one, without its view.
        activity.navController.navigate(R.id.personalInfoFragment);
        steps.executePendingTransactions();
        assertFalse(vm.termsAccepted.hasObservers());
        // The queued replies are answered only now, after every step has been left.
        TestBackend.allAnswered();
    }

    @Test
    public void aCityListTheServerRefusesIsToldToTheUser() throws Exception {
        start();
        // With country "JP" the backend refuses the city list, and the city step must show
        // msg_get_data_fail as a toast.
        new ViewModelProvider(activity).get(KycViewModel.class).countryCode.setValue("JP");
        activity.navController.navigate(R.id.cityFragment);
        TestBackend.allAnswered();
        assertEquals(activity.getString(R.string.msg_get_data_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kycLevelShowsItsQuestionsWithTheirAnswers() {
        KycLevelActivity level = Robolectric.buildActivity(KycLevelActivity.class).setup().get();
        RecyclerView list = level.findViewById(R.id.questions_recycler);
        // Forces a 1000 x 1000 px layout so the question rows exist. The second row is a
        // ViewGroup: its first child is the question text and its second holds three answer views.
        int exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        ViewGroup second = (ViewGroup) list.getChildAt(1);
        assertEquals("What is your employment status?", ((TextView) second.getChildAt(0)).getText().toString());
        assertEquals(3, ((ViewGroup) second.getChildAt(1)).getChildCount());
    }
}
