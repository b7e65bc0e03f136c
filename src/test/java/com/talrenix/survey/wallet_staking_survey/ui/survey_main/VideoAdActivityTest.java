/*
 * Opens VideoAdActivity for a survey with a banner video and participated status after signing in:
 * it waits for an ad from the backend's ad list, checks that the banner video plays muted, then
 * advances the clock five seconds and checks that continue starts QuestionsActivity with 2 pages.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivityTest;
import com.talrenix.survey.wallet_staking_survey.model.Survey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class VideoAdActivityTest {
    @Test
    public void bannerVideoPlaysMutedThenContinueOpensTheQuestions() throws Exception {
        MainAppActivityTest.signIn(3);
        // Replaces the backend's first ad, which is the one the activity is expected to select.
        TestBackend.get().state.videoAds.set(0, "https://media.example/ads/first.mp4");
        JsonObject json = SurveyMainFragmentTest.survey("s4", Instant.now().plusSeconds(3600));
        json.getAsJsonObject("banner").addProperty("bannerVideo", "https://media.example/v/banner.mp4");
        json.addProperty("survey_status", "participated");
        Intent intent = new Intent().putExtra("surveyData", new Gson().fromJson(json, Survey.class));
        VideoAdActivity activity = Robolectric.buildActivity(VideoAdActivity.class, intent).setup().get();
        TestBackend.await(() -> activity.selectedAd != null);
        assertEquals("https://media.example/ads/first.mp4", activity.selectedAd.getUrl());
        assertEquals("https://media.example/v/banner.mp4", activity.player.source.uri.toString());
        // Volume 0 means the banner plays muted.
        assertEquals(0f, activity.player.volume, 0f);
        // Runs the main looper's tasks scheduled up to five seconds ahead before continue is
        // pressed.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        activity.binding.continueButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("totalPages", 0));
    }
}
