/*
 * Reacts to each new survey value in one of two ways: it starts a muted, auto-playing banner video
 * in the owning VideoAdFragment, or it moves straight on to the completion screen. The fragment
 * registers it on the view model's survey data. The fragment also supplies the player field,
 * binding, buffer sizes and host activity that it reads and writes. A player is built only while
 * the fragment's player field is null, so later survey updates leave a running video alone. The
 * fragment's onDestroyView clears that field, so a new view gets a new player.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Survey;

import app.survey.base.staking.ui.surveymain.MuteClickListener;
import app.survey.base.staking.ui.surveymain.PlaybackListener;
import app.survey.base.staking.ui.surveymain.model.SurveyViewModel2;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Assertions;

public class SurveyObserver implements Observer {
    public final VideoAdFragment fragment;
    public final SurveyViewModel2 viewModel;

    public SurveyObserver (VideoAdFragment fragment, SurveyViewModel2 viewModel) {
        this.fragment=fragment;
        this.viewModel=viewModel;
    }



    @Override
    public void onChanged(Object o) {
        // The cast assumes every observed value is a Survey; any other value throws
        // ClassCastException here.
        Survey survey = (Survey) o;
        if (survey.getBanner() != null) {
            // With no video URL the loading flag is cleared and control falls through past this
            // block to the navigation at the end, the same path a survey with no banner takes.
            if (survey.getBanner().getBannerVideo() == null || survey.getBanner().getBannerVideo().isEmpty()) {
                viewModel.loading.postValue(false);
            } else {
                // When a player already exists the video is set up, so the method only returns and
                // does not navigate.
                if (fragment.player == null) {
                    DefaultAllocator allocator = new DefaultAllocator(true,16);
                    Assertions.checkState(true);
                    int minBufferMs = fragment.minBufferMs;
                    int maxBufferMs = fragment.maxBufferMs;
                    int bufferForPlaybackMs = fragment.bufferForPlaybackMs;
                    int bufferForPlaybackAfterRebufferMs = fragment.bufferForRebufferMs;
                    Assertions.checkState(true);
                    Assertions.checkState(true);
                    Assertions.checkState(true);
                    // Buffer limits come from the fragment fields, by default 2000 ms minimum,
                    // 5000 ms maximum, 1000 ms before first playback and 2000 ms after a rebuffer.
                    // The -1 leaves the target buffer size in bytes unset, time thresholds take
                    // priority over size, and no back buffer is kept.
                    DefaultLoadControl loadControl = new DefaultLoadControl(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, -1, true, 0, false);

                    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                    // The player is stored on the fragment first so that its onPause, onResume and
                    // onDestroyView see it.
                    fragment.player = ExoPlayerFactory.newSimpleInstance(fragment.getContext(), trackSelector, loadControl);
                    SimpleExoPlayer player = fragment.player;
                    // The listener is added before prepare so it receives events from the very
                    // first load.
                    PlaybackListener playbackListener = new PlaybackListener(this);
                    player.addListener(playbackListener);
                    fragment.binding.playerView.setPlayer(fragment.player);
                    fragment.binding.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);//for loading spinner
                    String url = survey.getBanner().getBannerVideo();
                    MediaSource source = VideoAdFragment.createMediaSource(fragment, Uri.parse(url));//video url where play from
                    // prepare resets the position but not the state; the muted volume,
                    // play-when-ready flag and seek to window 0 at 0 ms then start the video from
                    // its beginning without sound.
                    fragment.player.prepare(source, true, false);
                    fragment.player.setVolume(0f);//no sound
                    fragment.player.setPlayWhenReady(true);  //start and play
                    fragment.player.seekTo(0,0);
                    VideoAdFragment.applySupportedLocale( fragment);
                    fragment.binding.muteButton.setOnClickListener(new MuteClickListener(this));


                }
                return;

            }
        }
        // The leave path locks portrait, re-applies the supported language and follows the action
        // from the video ad destination to the completion screen.
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoAdFragment.applySupportedLocale(fragment);

        Navigation.findNavController(fragment.questionsActivity, R.id.questions_host).navigate(R.id.action_videoAdFragment_to_surveyCompleteFragment);
    }
}
