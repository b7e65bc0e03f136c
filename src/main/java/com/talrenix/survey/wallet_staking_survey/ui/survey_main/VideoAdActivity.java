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

import e.h.a.c.d0;
import e.h.a.c.g_2;
import e.h.a.c.j0.e_2;
import e.h.a.c.n0.f0.d_2;
import e.h.a.c.n0.f0.h_2;
import e.h.a.c.n0.f0.l_2;
import e.h.a.c.n0.f0.r.b_2;
import e.h.a.c.n0.f0.r.c_2;
import e.h.a.c.n0.f0.r.i;
import e.h.a.c.n0.t;
import e.h.a.c.r0.o;
import e.h.a.c.r0.q;
import e.h.a.c.r0.r;
import e.h.a.c.s0.c0;
import e.h.a.c.y;
import com.survey.app.staking.ui.main.AdsResponseCallback;
import com.survey.app.staking.ui.main.LinkClickListener;
import com.survey.app.staking.ui.main.SkipAdClickListener;
import com.talrenix.survey.databinding.ActivityVideoAdBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.util.LoadingDialogHelper;

/**
 * Plays the survey's banner video before the questions. Without a banner video it goes straight on
 * to the questions and finishes.
 */
public class VideoAdActivity extends AppCompatActivity {

    public ActivityVideoAdBinding binding;
    public d0 player;
    // Used for saving states
    public long playbackPosition = 0;
    public boolean autoPlay = true;
    public Survey survey;
    public AddItem selectedAd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_video_ad);

        // Loading video ads here
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        LoadingDialogHelper.getInstance().show(this);
        apiService.getVideoAds(1,1000).enqueue(new AdsResponseCallback(this));

        binding.skipButton.setOnClickListener(new SkipAdClickListener(this));
        binding.linkButton.setOnClickListener(new LinkClickListener(this));

        // Precondition: the starting intent carries a Survey with a banner under "surveyData".
        survey = (Survey) getIntent().getSerializableExtra("surveyData");

        String bannerUrl = survey.getBanner().getBannerVideo();

        if (bannerUrl != null && !bannerUrl.isEmpty()) {

            if (player == null) {

                e.h.a.c.r0.l_2 allocator = new e.h.a.c.r0.l_2(
                        true,
                        16
                );

                // All values are in milliseconds, as their names state.
                int minBufferMs = 2000;
                int maxBufferMs = 5000;
                int bufferForPlaybackMs = 1000;
                int bufferForPlaybackAfterRebufferMs = 2000;

                g_2 loadControl = new g_2(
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

                player = c.a.a.b.g.h_2.j0(this, new e.h.a.c.p0.c_2(), loadControl);

                y.a playerListener = new y.a() {
                    @Override
                    public void e(boolean playWhenReady, int playbackState) {
                        switch (playbackState) {
                            case 3:
                                // Keep the continue button disabled for the first five seconds once ready
                                binding.continueButton.setEnabled(false);
                                // Each return to state 3 posts a new 5000 ms delay. An earlier
                                // pending delay can still enable the button sooner.
                                binding.playerContainer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.continueButton.setEnabled(true);
                                    }
                                },5000);
                                break;
                            // State 4 enables the button at once, with no delay.
                            case 4:
                                binding.continueButton.setEnabled(true);
                                break;
                        }
                    }
                };

                player.Q();
                player.c_4.h.add(playerListener);

                binding.playerView.setPlayer(player);
                binding.playerView.setShowBuffering(1);

                t mediaSource = buildMediaSource(Uri.parse(bannerUrl));

                player.F(mediaSource,true, false);

                player.O(0f);
                player.e(true);
                player.j(0, 0L);

                // Continue is wired only on the video path. The other path leaves the activity
                // immediately.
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

    public final t buildMediaSource(Uri uri) {
        String userAgent = c0.H(this, getString(R.string.app_name));
        // The source type is chosen by substring matches on the last path segment, not on the true
        // file type.
        String lastSegment = uri.getLastPathSegment();
        // A URI with no path segment gets the same source as the final default branch.
        if (lastSegment == null) {
            o dataSourceFactory =
                    new o(this, userAgent);
            r loadErrorHandlingPolicy = new r();
            e_2 extractorsFactory = new e_2();
            t extractorMediaSource =
                    new e.h.a.c.n0.r(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy,
                            null, 1048576, null, null);
            return extractorMediaSource;
        }
        // Checked before "m3u8", so a segment such as "a.mp4.m3u8" takes this branch.
        if (lastSegment.contains("mp3") || lastSegment.contains("mp4")) {
            q dataSourceFactory = new q(userAgent);
            r loadErrorHandlingPolicy = new r();
            e_2 extractorsFactory = new e_2();
            t extractorMediaSource =
                    new e.h.a.c.n0.r(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy,
                            null, 1048576, null, null);
            return extractorMediaSource;
        } else if (lastSegment.contains("m3u8")) {
            q dataSourceFactory = new q(userAgent);
            d_2 hlsDataSourceFactory = new d_2(dataSourceFactory);
            b_2 playlistParserFactory = new b_2();
            i.a playlistTrackerFactory =
                    c_2.t;
            h_2 extractorFactory = h_2.a;
            r loadErrorHandlingPolicy = new r();
            e.h.a.c.n0.o compositeSequenceableLoaderFactory = new e.h.a.c.n0.o();
            return new l_2(uri, hlsDataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory,
                    loadErrorHandlingPolicy,
                    playlistTrackerFactory.a(hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory),
                    false, null, null);
        } else {
            o dataSourceFactory =
                    new o(this, userAgent);
            r loadErrorHandlingPolicy = new r();
            e_2 extractorsFactory = new e_2();
            t extractorMediaSource =
                    new e.h.a.c.n0.r(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy,
                            null, 1048576, null, null);
            return extractorMediaSource;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Saved so that onResume can hand the position back to the player.
            playbackPosition = player.D();
            player.e(false);
            View videoSurfaceView = binding.playerView.g;
            if (videoSurfaceView instanceof e.h.a.c.q0.o.g_2) {
                ((e.h.a.c.q0.o.g_2) videoSurfaceView).onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // -9223372036854775807L marks an unset playback position
        if (player != null && playbackPosition != -9223372036854775807L) {
            View videoSurfaceView = binding.playerView.g;
            if (videoSurfaceView instanceof e.h.a.c.q0.o.g_2) {
                ((e.h.a.c.q0.o.g_2) videoSurfaceView).onResume();
            }
            player.e(true);
            player.j(player.A(),playbackPosition);
        }
    }

    public void openQuestions() {

        Intent intent = new Intent(VideoAdActivity.this, QuestionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The page count is the question count of the first inner survey only. That list must have
        // at least one entry.
        intent.putExtra("totalPages", survey.getSurveys().get(0).getQuestions().size());
        intent.putExtra("surveyData", survey);
        intent.putExtra("isNotification",false);
        startActivity(intent);
        // Finished so that Back from the questions does not return to the video.
        finish();
    }

    @Override
    public void onDestroy() {
        // The view drops the player before the field is nulled. The null makes later pause and
        // resume calls skip the player.
        if (player != null) {
            player.k();
            binding.playerView.setPlayer(null);
            player.G();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the selected ad's URL, or the banner's video URL when no ad is selected. A null or
     * empty link does nothing.
     */
    public void openLink(View view) {

        try {
            String adLink = null;
            if (selectedAd == null)
                adLink = survey.getBanner().getVideoUrl();
            else
                adLink = selectedAd.getUrl();

            if (adLink != null && !adLink.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adLink));
                startActivity(intent);
            }

        } catch (ActivityNotFoundException ex) {
            // Only a missing handler app is caught. The message stays for 3000 ms.
            Snackbar.make(binding.getRoot(),"No app found to complete this action.", 3000)
                    .show();
        }


    }
}
