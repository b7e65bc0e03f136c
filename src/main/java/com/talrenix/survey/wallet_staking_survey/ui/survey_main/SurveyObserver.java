package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import c.a.a.b.g.h_2;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Survey;

import app.survey.base.staking.ui.surveymain.MuteClickListener;
import app.survey.base.staking.ui.surveymain.PlaybackListener;
import app.survey.base.staking.ui.surveymain.model.SurveyViewModel2;
import e.h.a.c.d0;
import e.h.a.c.g_2;
import e.h.a.c.n0.t;
import e.h.a.c.p0.c_2;
import e.h.a.c.r0.l_2;

/**
 * Reacts to each survey emission. A banner with a non-empty video starts muted playback once.
 * Otherwise it leaves for the survey-complete screen.
 */
public class SurveyObserver implements Observer {
    public final VideoAdFragment fragment;
    public final SurveyViewModel2 viewModel;

    public SurveyObserver (VideoAdFragment fragment, SurveyViewModel2 viewModel) {
        this.fragment=fragment;
        this.viewModel=viewModel;
    }



    @Override
    public void onChanged(Object o) {
        Survey survey = (Survey) o;
        if (survey.getBanner() != null) {
            if (survey.getBanner().getBannerVideo() == null || survey.getBanner().getBannerVideo().isEmpty()) {
                // Only clears loading and does not return, so control falls through to the
                // navigation below. When there is no banner at all, it navigates without clearing
                // loading.
                viewModel.loading.postValue(false);
            } else {
                // Repeated survey emissions keep the existing player and only hit the return
                // below, so buffer settings and the source are fixed at first creation.
                if (fragment.player == null) {
                    l_2 loadControl = new l_2(true,16);
                    h_2.u(true);
                    int minBufferMs = fragment.minBufferMs;
                    int maxBufferMs = fragment.maxBufferMs;
                    int bufferForPlaybackMs = fragment.bufferForPlaybackMs;
                    int bufferForPlaybackAfterRebufferMs = fragment.bufferForRebufferMs;
                    h_2.u(true);
                    h_2.u(true);
                    h_2.u(true);
                    // Buffer limits come from the fragment fields. With the defaults these are
                    // 2000 min, 5000 max, 1000 before playback and 2000 after a rebuffer, all in
                    // ms.
                    g_2 loadControl2 = new g_2(loadControl, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, -1, true, 0, false);

                    c_2 trackSelector = new c_2();
                    fragment.player = h_2.j0(fragment.getContext(), trackSelector, loadControl2);
                    d0 player = fragment.player;
                    PlaybackListener playbackListener = new PlaybackListener(this);
                    player.Q();
                    // The playback listener is registered before the player is attached to the
                    // view and given a source.
                    player.c_4.h.add(playbackListener);
                    fragment.binding.playerView.setPlayer(fragment.player);
                    fragment.binding.playerView.setShowBuffering(1);//for loading spinner
                    String url = survey.getBanner().getBannerVideo();
                    t source = VideoAdFragment.createMediaSource(fragment, Uri.parse(url));//video url where play from
                    fragment.player.F(source, true, false);
                    // Volume 0, so the video starts silent.
                    fragment.player.O(0f);//no sound
                    fragment.player.e(true);  //start and play
                    fragment.player.j(0,0);
                    VideoAdFragment.applySupportedLocale( fragment);
                    fragment.binding.muteButton.setOnClickListener(new MuteClickListener(this));


                }
                // Returning skips the navigation below, so the video stays on screen until
                // continue is pressed.
                return;

            }
        }
        // Reached when there is no banner or the banner has no video.
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoAdFragment.applySupportedLocale(fragment);

        Navigation.findNavController(fragment.questionsActivity, R.id.questions_host).navigate(R.id.action_videoAdFragment_to_surveyCompleteFragment);
    }
}
