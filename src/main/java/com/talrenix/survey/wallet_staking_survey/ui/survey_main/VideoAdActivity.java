/*
 * Plays a survey's banner video, muted, before the questions screen, while fetching video ads in
 * the background. onCreate reads the Survey extra. With a non-empty banner URL it builds a player
 * with a small buffer, picks a media source from the URL's last path segment, and controls the
 * continue button by player state. With no URL it goes straight to QuestionsActivity. The pause
 * and resume handlers save and restore the playback position, and onDestroy releases the player;
 * openLink opens the selected ad's link, or the banner's link when no ad is selected.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.model.VideoAdds.AddItem;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.survey.app.staking.ui.main.AdsResponseCallback;
import com.survey.app.staking.ui.main.LinkClickListener;
import com.survey.app.staking.ui.main.SkipAdClickListener;
import com.talrenix.survey.databinding.ActivityVideoAdBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.util.LoadingDialogHelper;

public class VideoAdActivity extends AppCompatActivity {

    public ActivityVideoAdBinding binding;
    /**
     * Created at most once in onCreate and set to null in onDestroy; the null checks in the
     * lifecycle methods depend on this.
     */
    public SimpleExoPlayer player;
    // Used for saving states
    public long playbackPosition = 0;
    public boolean autoPlay = true;
    public Survey survey;
    /**
     * While null, openLink falls back to the banner's video URL.
     */
    public AddItem selectedAd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_video_ad);

        // Loading video ads here
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The loading dialog is shown before the asynchronous request. The callback receives this
        // activity, and onCreate continues setting up playback without waiting for the response.
        LoadingDialogHelper.getInstance().show(this);
        apiService.getVideoAds(1,1000).enqueue(new AdsResponseCallback(this));

        // Skip and link clicks are handled by separate listener classes that receive this
        // activity.
        binding.skipButton.setOnClickListener(new SkipAdClickListener(this));
        binding.linkButton.setOnClickListener(new LinkClickListener(this));

        // The launching intent must carry a Survey under "surveyData" that has a banner, because
        // both are dereferenced immediately.
        survey = (Survey) getIntent().getSerializableExtra("surveyData");

        String bannerUrl = survey.getBanner().getBannerVideo();

        if (bannerUrl != null && !bannerUrl.isEmpty()) {

            if (player == null) {

                // Per the constructor arguments, memory is trimmed when the allocator is reset and
                // is handed out in 16-byte allocations.
                DefaultAllocator allocator = new DefaultAllocator(
                        true,
                        16
                );

                // Playback starts after 1 s is buffered, or after 2 s following a rebuffer.
                // Loading aims to keep between 2 s and 5 s buffered ahead.
                int minBufferMs = 2000;
                int maxBufferMs = 5000;
                int bufferForPlaybackMs = 1000;
                int bufferForPlaybackAfterRebufferMs = 2000;

                // -1 leaves the target buffer size to be derived from the selected tracks. true
                // gives time thresholds priority over size. 0 and false keep no back buffer.
                DefaultLoadControl loadControl = new DefaultLoadControl(
                        allocator,
                        minBufferMs,
                        maxBufferMs,
                        bufferForPlaybackMs,
                        bufferForPlaybackAfterRebufferMs,
                        -1,
                        true,
                        0,
                        false
                );

                player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(), loadControl);

                Player.EventListener playerListener = new Player.EventListener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        switch (playbackState) {
                            case Player.STATE_READY:
                                // Keep the continue button disabled for the first five seconds once ready
                                binding.continueButton.setEnabled(false);
                                // Each return to the ready state posts a new 5000 ms delay. An
                                // earlier pending delay can still enable the button sooner.
                                binding.playerContainer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.continueButton.setEnabled(true);
                                    }
                                },5000);
                                break;
                            // The ended state enables the button at once, with no delay.
                            case Player.STATE_ENDED:
                                binding.continueButton.setEnabled(true);
                                break;
                        }
                    }
                };

                player.addListener(playerListener);

                binding.playerView.setPlayer(player);
                binding.playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);

                MediaSource mediaSource = buildMediaSource(Uri.parse(bannerUrl));

                // resetPosition true starts from the default position; resetState false keeps the
                // existing timeline and manifest state.
                player.prepare(mediaSource,true, false);

                // Plays muted, starts as soon as it is ready, and seeks to the start of the first
                // window.
                player.setVolume(0f);
                player.setPlayWhenReady(true);
                player.seekTo(0, 0L);

                // The continue button is wired only when a video plays; with no banner URL,
                // openQuestions runs directly instead.
                binding.continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openQuestions();
                    }
                });
            }
        } else {
            openQuestions();
        }
    }

    /**
     * Picks the source type by substring tests on the last path segment. "clip.mp4" gets an
     * HTTP-only extractor source, and "promo.m3u8" gets an HLS source. A null segment, or one
     * matching neither test, gets DefaultDataSourceFactory, which also reads local, asset and
     * content URIs. Because mp3 and mp4 are tested first, a segment containing both "mp4" and
     * "m3u8" takes the extractor branch.
     */
    public final MediaSource buildMediaSource(Uri uri) {
        String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        String lastSegment = uri.getLastPathSegment();
        if (lastSegment == null) {
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this, userAgent);
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource extractorMediaSource =
                    new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy,
                            null, ExtractorMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null, null);
            return extractorMediaSource;
        }
        if (lastSegment.contains("mp3") || lastSegment.contains("mp4")) {
            // DefaultHttpDataSourceFactory reads only http and https URIs.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource extractorMediaSource =
                    new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy,
                            null, ExtractorMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null, null);
            return extractorMediaSource;
        } else if (lastSegment.contains("m3u8")) {
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            DefaultHlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(dataSourceFactory);
            DefaultHlsPlaylistParserFactory playlistParserFactory = new DefaultHlsPlaylistParserFactory();
            HlsPlaylistTracker.Factory playlistTrackerFactory =
                    DefaultHlsPlaylistTracker.FACTORY;
            HlsExtractorFactory extractorFactory = HlsExtractorFactory.DEFAULT;
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            DefaultCompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = new DefaultCompositeSequenceableLoaderFactory();
            // The playlist tracker is built from the same data source factory and error policy as
            // the media. false turns off chunkless preparation.
            return new HlsMediaSource(uri, hlsDataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory,
                    loadErrorHandlingPolicy,
                    playlistTrackerFactory.createTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory),
                    false, null, null);
        } else {
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this, userAgent);
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource extractorMediaSource =
                    new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy,
                            null, ExtractorMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null, null);
            return extractorMediaSource;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Saves the position so onResume can seek back to it, pauses playback, and forwards
            // the pause to a spherical video surface if one is in use.
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
            View videoSurfaceView = binding.playerView.getVideoSurfaceView();
            if (videoSurfaceView instanceof SphericalSurfaceView) {
                ((SphericalSurfaceView) videoSurfaceView).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // playbackPosition starts at 0, so the first resume seeks to 0 in the current window and
        // playback restarts from the beginning.
        if (player != null && playbackPosition != C.TIME_UNSET) {
            View videoSurfaceView = binding.playerView.getVideoSurfaceView();
            if (videoSurfaceView instanceof SphericalSurfaceView) {
                ((SphericalSurfaceView) videoSurfaceView).onResume();
            }
            player.setPlayWhenReady(true);
            player.seekTo(player.getCurrentWindowIndex(),playbackPosition);
        }
    }

    public void openQuestions() {

        Intent intent = new Intent(VideoAdActivity.this, QuestionsActivity.class);
        // finish() removes this screen, so back navigation from the questions screen does not
        // return to the video.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // totalPages is the question count of the first survey entry, so at least one entry must
        // exist.
        intent.putExtra("totalPages", survey.getSurveys().get(0).getQuestions().size());
        intent.putExtra("surveyData", survey);
        intent.putExtra("isNotification",false);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // The view is detached before release so that it no longer holds the released player; the
        // field is then set to null for the later null checks.
        if (player != null) {
            player.stop();
            binding.playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public void openLink(View view) {

        try {
            String adLink = null;
            if (selectedAd == null)
                adLink = survey.getBanner().getVideoUrl();
            else
                adLink = selectedAd.getUrl();

            // A null or empty link does nothing. If no app can handle ACTION_VIEW, a 3000 ms
            // snackbar is shown instead.
            if (adLink != null && !adLink.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adLink));
                startActivity(intent);
            }

        } catch (ActivityNotFoundException ex) {
            Snackbar.make(binding.getRoot(),"No app found to complete this action.", 3000)
                    .show();
        }


    }
}
