/*
 * Tests the start page of QuestionsActivity without signing in. open marks the survey ongoing and
 * passes it with totalPages 2, and current returns the top fragment of the questions host. One
 * test accepts the terms and checks that the two-factor screen is started for that survey; the
 * other makes the survey full and checks the insights button.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.ui.TwoFactorVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SurveyStartFragmentTest {
    private QuestionsActivity open(JsonObject json) {
        json.addProperty("survey_status", "ongoing");
        Intent intent = new Intent().putExtra("surveyData", new Gson().fromJson(json, Survey.class)).putExtra("totalPages", 2);
        return Robolectric.buildActivity(QuestionsActivity.class, intent).setup().get();
    }

    /** The top fragment of the questions graph. */
    private Fragment current(QuestionsActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().findFragmentById(R.id.questions_host).getChildFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void acceptedTermsRunTheSurveysTwoFactorCheck() {
        // The end is two days and an hour ahead, so the day count still reads 2 after the seconds
        // that pass before it is drawn.
        QuestionsActivity activity = open(SurveyMainFragmentTest.survey("s1", Instant.now().plusSeconds(2 * 86400 + 3600)));
        SurveyStartFragment start = (SurveyStartFragment) current(activity);
        // Runs posted work so the countdown text is set.
        ShadowLooper.idleMainLooper();
        assertEquals("2", start.binding.timeDay.getText().toString());
        start.binding.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        SurveyTermsDialog terms = (SurveyTermsDialog) current(activity);
        // Confirm stays disabled until the terms box is checked.
        assertFalse(terms.rootView.findViewById(R.id.btnConfirm).isEnabled());
        ((CheckBox) terms.rootView.findViewById(R.id.cbSurveyTerms)).setChecked(true);
        assertTrue(terms.rootView.findViewById(R.id.btnConfirm).isEnabled());
        terms.rootView.findViewById(R.id.btnConfirm).performClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwoFactorVerificationActivity.class.getName(), check.getComponent().getClassName());
        // The survey id travels to the two-factor screen as SURVEY_ID.
        assertEquals("s1", check.getStringExtra("SURVEY_ID"));
    }

    @Test
    public void fullSurveyOffersInsightsThatAreNotThereYet() {
        JsonObject json = SurveyMainFragmentTest.survey("s3", Instant.now().plusSeconds(3600));
        // A counter of 10 equals the participant limit of 10 from survey(), so the survey is full.
        json.addProperty("counter", 10);
        SurveyStartFragment start = (SurveyStartFragment) current(open(json));
        ShadowLooper.idleMainLooper();
        assertEquals("View insights", start.binding.actionButton.getText().toString());
        start.binding.actionButton.performClick();
        assertEquals("Insights are not available yet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
