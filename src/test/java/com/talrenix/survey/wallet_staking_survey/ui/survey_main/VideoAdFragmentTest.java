/*
 * Navigates an ongoing QuestionsActivity straight to the video ad page and checks that the page
 * hides the toolbar, plays the survey's banner stream muted, and that the sound button raises the
 * player volume from 0 to 1.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.navigation.Navigation;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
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
public class VideoAdFragmentTest {
    @Test
    public void bannerVideoStartsMutedAndTheSoundButtonTurnsItOn() throws Exception {
        MainAppActivityTest.signIn(3);
        JsonObject json = SurveyMainFragmentTest.survey("s5", Instant.now().plusSeconds(3600));
        json.getAsJsonObject("banner").addProperty("bannerVideo", "https://media.example/v/s5.m3u8");
        json.addProperty("survey_status", "ongoing");
        Intent intent = new Intent().putExtra("surveyData", new Gson().fromJson(json, Survey.class));
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class, intent).setup().get();
        // Goes straight to the video page instead of starting from the start page.
        Navigation.findNavController(activity, R.id.questions_host).navigate(R.id.videoAdFragment);
        ShadowLooper.idleMainLooper();
        VideoAdFragment page = (VideoAdFragment) activity.getSupportFragmentManager().findFragmentById(R.id.questions_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The ad is loaded asynchronously, and the mute button is expected to become visible with
        // it.
        TestBackend.await(() -> page.adItem != null && page.binding.muteButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals("https://media.example/v/s5.m3u8", page.player.source.uri.toString());
        assertEquals(0f, page.player.volume, 0f);
        // One click turns the sound fully on, from volume 0 to 1.
        page.binding.muteButton.performClick();
        assertEquals(1f, page.player.volume, 0f);
    }
}
