/*
 * Tests answering a survey in QuestionsActivity against the test backend. open signs in, publishes
 * the survey JSON, gives it the one-question Pets page and an ongoing status, and passes it as a
 * Survey extra. current returns the top fragment of the questions host, and answer skips the
 * two-factor screen by delivering RESULT_OK straight to that fragment, then picks Dog and submits.
 * Other tests run the full two-factor set-up and check, refuse a repeat answer, show the audience
 * dialog, and answer a survey made through the native module by a different user.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.react.JsSide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrenix.survey.R;
import com.talrenix.survey.nativeModule.survey.RRSurveyMakingModuleTest;
import com.talrenix.survey.settings_options.SettingsScreensTest;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivityTest;
import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorAuthActivity;
import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorVerificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;
import java.util.List;
import java.util.Map;

import backend.ProfileKycHandlers;
import backend.State;
import backend.TestBackend;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class QuestionsFragmentTest {
    /**
     * One page titled Pets with question 1 and answers a_id 1 Cat and a_id 2 Dog; it replaces the
     * two placeholder questions from SurveyMainFragmentTest.survey.
     */
    private static final String PETS = "[{\"title\":\"Pets\",\"questions\":[{\"q_id\":1,\"question\":\"Cat or dog?\","
            + "\"answers\":[{\"a_id\":1,\"answer\":\"Cat\"},{\"a_id\":2,\"answer\":\"Dog\"}]}]}]";

    private QuestionsActivity open(JsonObject json) throws Exception {
        MainAppActivityTest.signIn(3);
        TestBackend.get().state.publishedSurveys.add(json);
        json.add("surveys", JsonParser.parseString(PETS));
        json.addProperty("survey_status", "ongoing");
        // Gson maps the JSON to the Survey model, which reaches the activity as the surveyData
        // extra.
        Intent intent = new Intent().putExtra("surveyData", new Gson().fromJson(json, Survey.class));
        return Robolectric.buildActivity(QuestionsActivity.class, intent).setup().get();
    }

    private Fragment current(QuestionsActivity activity) {
        // The host's child fragments are listed in the order they were added, so the last is the
        // one on top, dialogs included; an empty list would throw IndexOutOfBoundsException.
        List<Fragment> shown = activity.getSupportFragmentManager().findFragmentById(R.id.questions_host).getChildFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** Passes the two-factor check, picks the second answer and submits. */
    private void answer(QuestionsActivity activity) {
        // The start fragment reacts to RESULT_OK by moving on to the questions, and the idle that
        // follows commits that move.
        current(activity).onActivityResult(0, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        QuestionsFragment questions = (QuestionsFragment) current(activity);
        ((RadioGroup) questions.questions.getChildAt(1)).getChildAt(1).performClick();
        activity.findViewById(R.id.submitButton).performClick();
    }

    @After
    public void answered() throws Exception {
        TestBackend.allAnswered();
    }

    @Test
    public void answersReachTheBackendAndTheSurveyEnds() throws Exception {
        QuestionsActivity activity = open(SurveyMainFragmentTest.survey("q1", Instant.now().plusSeconds(3600)));
        answer(activity);
        // Submission is asynchronous, so the test waits until the completion page is on top.
        TestBackend.await(() -> current(activity) instanceof SurveyCompleteFragment);
        State state = TestBackend.get().state;
        assertEquals(true, state.participants.get("q1").contains("main@example.com"));
        // The first response entry carries the chosen answer id as the string 2, from Dog.
        assertEquals("2", state.surveyResponses.get("q1").get(0).getAsJsonArray("response").get(0).getAsJsonObject().get("aid").getAsString());
        assertEquals("Thank you for completing Pets.", ((SurveyCompleteFragment) current(activity)).message.getText().toString());
    }

    @Test
    public void aNewUserSetsUpTwoFactorInSettingsThenAnswersThroughTheTermsAndItsCode() throws Exception {
        State state = TestBackend.get().state;
        JsonObject json = SurveyMainFragmentTest.survey("q4", Instant.now().plusSeconds(3600));
        json.add("surveys", JsonParser.parseString(PETS));
        // Only q4 is published and no update is pending, so the ongoing tab opens it instead of
        // the update dialog.
        state.publishedSurveys.clear();
        state.publishedSurveys.add(json);
        state.updateStatus = false;
        State.User user = MainAppActivityTest.signIn(3);
        // The same password is entered on the set-up screen, where it is checked along with the
        // code.
        user.password = "pass1234";
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        TwoFactorAuthActivity setUp = Robolectric.buildActivity(TwoFactorAuthActivity.class, SettingsScreensTest.open(main, R.id.settingsTwoFactor)).setup().get();
        assertNotNull(((BitmapDrawable) setUp.binding.qrImage.getDrawable()).getBitmap());
        String key = setUp.binding.keyText.getText().toString();
        // The code comes from the key shown on screen and the current clock, so it only matches
        // while verification runs in the same TOTP time step.
        setUp.binding.codeInput.setText(ProfileKycHandlers.totp(key, System.currentTimeMillis()));
        setUp.binding.passwordInput.setText("pass1234");
        setUp.binding.verifyButton.performClick();
        TestBackend.await(() -> key.equals(user.twoFactorSecret));
        // Both the backend user and local preferences must hold the key before the survey is
        // opened.
        TestBackend.await(() -> key.equals(AppPreferences.getInstance().getString("key_two_factor_auth")));

        // Opens the surveys section from the drawer; page 0 is the ongoing tab.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        ShadowLooper.idleMainLooper();
        SurveyMainFragmentTest.page(main, 0).onItemClick(null, 0);
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ((SurveyStartFragment) current(activity)).binding.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        SurveyTermsDialog terms = (SurveyTermsDialog) current(activity);
        ((CheckBox) terms.rootView.findViewById(R.id.cbSurveyTerms)).setChecked(true);
        terms.rootView.findViewById(R.id.btnConfirm).performClick();
        // Confirming the terms starts TwoFactorVerificationActivity; the test builds it, enters a
        // fresh code and waits for it to finish.
        Intent check = shadowOf(activity).getNextStartedActivity();
        TwoFactorVerificationActivity code = Robolectric.buildActivity(TwoFactorVerificationActivity.class, check).setup().get();
        code.binding.otpView.setText(ProfileKycHandlers.totp(key, System.currentTimeMillis()));
        code.verifyTwoFactorAuth(null);
        TestBackend.await(code::isFinishing);
        // Hands the verification activity's real result back, where answer() would make one up.
        shadowOf(activity).receiveResult(check, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        ShadowLooper.idleMainLooper();
        ((RadioGroup) ((QuestionsFragment) current(activity)).questions.getChildAt(1)).getChildAt(1).performClick();
        activity.findViewById(R.id.submitButton).performClick();
        TestBackend.await(() -> current(activity) instanceof SurveyCompleteFragment);
        assertEquals(true, state.participants.get("q4").contains("main@example.com"));
    }

    @Test
    public void aSecondAnswerIsRefused() throws Exception {
        QuestionsActivity activity = open(SurveyMainFragmentTest.survey("q3", Instant.now().plusSeconds(3600)));
        // The user is already listed as a participant of q3, so the backend refuses the answer.
        TestBackend.get().state.participants.put("q3", new java.util.HashSet<>(List.of("main@example.com")));
        answer(activity);
        // The snackbar view exists only once it is shown.
        TestBackend.await(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals("Your answers could not be sent.", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        // A refused answer leaves no responses stored for q3.
        assertEquals(null, TestBackend.get().state.surveyResponses.get("q3"));
    }

    @Test
    public void audienceButtonShowsTheSurveysAudience() throws Exception {
        JsonObject json = SurveyMainFragmentTest.survey("q2", Instant.now().plusSeconds(3600));
        // Audience fields: the dialog shows age as min - max and joins the gender and country
        // names with commas.
        json.add("age", JsonParser.parseString("{\"min\":18,\"max\":35}"));
        json.add("gender", JsonParser.parseString("{\"name\":[\"Male\",\"Female\"]}"));
        json.add("country", JsonParser.parseString("{\"name\":[\"Korea\"]}"));
        QuestionsActivity activity = open(json);
        ((SurveyStartFragment) current(activity)).binding.audienceButton.performClick();
        ShadowLooper.idleMainLooper();
        AudienceDialog dialog = (AudienceDialog) current(activity);
        // The dialog texts are filled asynchronously, so the test waits for the age line.
        TestBackend.await(() -> dialog.age.getText().length() > 0);
        assertEquals("Age: 18 - 35", dialog.age.getText().toString());
        assertEquals("Gender: Male, Female", dialog.gender.getText().toString());
        assertEquals("Country: Korea", dialog.country.getText().toString());
    }

    @Test
    public void surveyCreatedThroughTheModuleIsAnsweredByAnotherUserAndCountedForItsMaker() throws Exception {
        // The taker is signed in first, then the maker, so the survey is created under the maker's
        // account.
        State.User taker = MainAppActivityTest.signIn(3), maker = new State.User();
        maker.email = "maker@example.com";
        TestBackend.signIn(maker);
        State state = TestBackend.get().state;
        // Only this survey is listed, whatever earlier tests left.
        state.publishedSurveys.clear();
        state.updateStatus = false;
        // The native base module is initialized before the survey-making module is called.
        JsSide.call("RRBaseNativeModule", "initialize", "rr");
        // The dates and questions as JS sends them (numbers as doubles), with no id or counter.
        JsonObject json = SurveyMainFragmentTest.survey("", Instant.now().plusSeconds(3600));
        json.remove("_id");
        json.remove("counter");
        json.add("surveys", JsonParser.parseString(PETS));
        // The module's result carries the new survey's id, which the taker's list must show first.
        String id = RRSurveyMakingModuleTest.call("createSurveyResult", "createSurvey", new Gson().fromJson(json, Map.class)).getAsJsonObject().get("id").getAsString();
        TestBackend.signIn(taker);
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        // Page 0 is the ongoing tab, which lists only this survey since the published list was
        // cleared.
        SurveyMainFragment ongoing = SurveyMainFragmentTest.page(main, 0);
        assertEquals(id, ongoing.surveys.get(0).getId());
        ongoing.onItemClick(null, 0);
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        answer(activity);
        TestBackend.await(() -> current(activity) instanceof SurveyCompleteFragment);
        // Switching back to the maker shows the effect of the taker's answer on the maker's view.
        TestBackend.signIn(maker);
        // The JSON had no counter, so one answer gives a counter of 1, and the summary reports 1
        // response.
        assertEquals(Integer.valueOf(1), SurveyMainFragmentTest.page(Robolectric.buildActivity(MainAppActivity.class).setup().get(), 0).surveys.get(0).getCounter());
        assertEquals(1, RRSurveyMakingModuleTest.call("getSurveyResultSummaryResult", "getSurveyResultSummary", id).getAsJsonObject().get("responses").getAsInt());
    }
}
