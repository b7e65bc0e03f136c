/*
 * Plays a video advertisement inside the questions flow and then leads on to the survey completion
 * screen. onAttach keeps the host QuestionsActivity. onCreateView takes the activity-scoped view
 * model, starts a video ads request, wires the buttons and registers a SurveyObserver. That
 * observer builds the ExoPlayer from this fragment's buffer fields and createMediaSource. onPause
 * and onResume save and restore the playback position, and onDestroyView stops and releases the
 * player. The static helpers choose a media source type from the URL and force the app language to
 * one of five codes; the observer calls both as well.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.VideoAdds.AddItem;

import com.talrenix.survey.databinding.VideoAdBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.base.staking.ui.surveymain.BackClickListener;
import app.survey.base.staking.ui.surveymain.InfoClickListener;
import app.survey.base.staking.ui.surveymain.ShareClickListener;
import app.survey.base.staking.ui.surveymain.VideoAdsCallback;
import app.survey.base.staking.ui.surveymain.model.SurveyViewModel2;
import app.survey.core.util.LoadingDialogHelper;
import com.google.android.exoplayer2.C;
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
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

public class VideoAdFragment extends Fragment {
    //key parameters
    public SurveyViewModel2 viewModel;
    /**
     * Set in onCreateView; SurveyObserver uses it for the player view and the mute button.
     */
    public VideoAdBinding binding;
    /**
     * Null until SurveyObserver builds a player, and set back to null in onDestroyView.
     */
    public SimpleExoPlayer player;
    public QuestionsActivity questionsActivity;
    /**
     * Resume point in milliseconds, written by onPause and read by onResume. It starts at 0 rather
     * than C.TIME_UNSET, so the check in onResume passes even before any pause.
     */
    public long playbackPosition = 0;
    public boolean shouldPlay = true;
    public AddItem adItem=null;

    /**
     * Buffer sizes in milliseconds, read by SurveyObserver when it builds the load control;
     * changing them affects only players created afterwards.
     */
    public int minBufferMs = 2000;
    public int maxBufferMs = 5000;
    public int bufferForPlaybackMs = 1000;
    public int bufferForRebufferMs = 2000;

    public VideoAdFragment() {
    }

    //create and load video source
    public static MediaSource createMediaSource(VideoAdFragment fragment, Uri uri) {
        // The DataSource.Factory is used to produce DataSource instances that will be used to fetch data
        String userAgent = Util.getUserAgent(fragment.getContext(), fragment.getString(R.string.app_name));
        // The branch follows the URI's last path segment. A segment like clip.m3u8 gets an HLS
        // source, clip.mp4 gets an HTTP extractor source, and a name with none of these gets a
        // DefaultDataSourceFactory extractor source. A URI with no path segment takes the null
        // branch. The tests use contains, so a segment holding mp3 or mp4 anywhere takes the HTTP
        // branch, even if it also holds m3u8.
        String extension = uri.getLastPathSegment();
        if(extension==null){
            // DefaultDataSourceFactory reads local file, asset and content URIs as well as HTTP.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(fragment.getContext(), userAgent);
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy, null,ExtractorMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null, null);
        }else if (!extension.contains("mp3") && !extension.contains("mp4")) {
            if(extension.contains("m3u8")){
                DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(userAgent);
                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                DefaultHlsDataSourceFactory dataSourceFactory = new DefaultHlsDataSourceFactory(factory);
                HlsPlaylistTracker.Factory playlistTrackerFactory = DefaultHlsPlaylistTracker.FACTORY;
                DefaultHlsPlaylistParserFactory hlsPlaylistParserFactory = new DefaultHlsPlaylistParserFactory();
                // The playlist tracker is built from the same HLS data source factory and error
                // policy as the source itself.
                return new HlsMediaSource(uri, dataSourceFactory, HlsExtractorFactory.DEFAULT, new DefaultCompositeSequenceableLoaderFactory(),loadErrorHandlingPolicy, playlistTrackerFactory.createTracker(dataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory), false, null, null);
            }else{
                DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(fragment.getContext(), userAgent);
                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(), loadErrorHandlingPolicy, null, ExtractorMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES,null,null);
            }
        }else{
            // This branch uses the HTTP-only data source factory with the user agent built above.
            DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(userAgent);
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            return new ExtractorMediaSource(uri, factory, new DefaultExtractorsFactory(), loadErrorHandlingPolicy, null, ExtractorMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES,null,null);
        }
    }


    //language code
    public static void applySupportedLocale(VideoAdFragment fragment) {
        // A device set to "de" is forced to "en", and one set to "ko" keeps "ko".
        // Locale.setDefault changes the process-wide default, so later calls read the language
        // that was already forced.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (!currentLanguage.equals("en") && !currentLanguage.equals("ko") && !currentLanguage.equals("ru") && !currentLanguage.equals("es") && !currentLanguage.equals("pt")) {
            currentLanguage = "en";
        }
        Locale locale = new Locale(currentLanguage);
        // The configuration is copied before it is changed. updateConfiguration then makes later
        // string lookups on these resources use the new locale. getResources needs the fragment to
        // be attached.
        Configuration config = new Configuration(fragment.getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        fragment.getResources().updateConfiguration(config, fragment.getResources().getDisplayMetrics());
    }
    //end language code

     //create view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view model is scoped to the host activity, so this fragment shares survey, loading
        // and selection state with the activity's other screens.
        if (questionsActivity!=null) {
            viewModel = ViewModelProviders.of(questionsActivity).get(SurveyViewModel2.class);
        }
        // Loading starts true here; SurveyObserver posts false when the survey has no video.
        viewModel.loading.postValue(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_ad, container, false);
        View rootView = binding.getRoot();

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The loading dialog is shown before the asynchronous request, whose result goes to a
        // VideoAdsCallback that holds this fragment.
        LoadingDialogHelper.getInstance().show(questionsActivity);
        apiService.getVideoAds(1, 1000).enqueue(new VideoAdsCallback(this));
        //hidden top level
        questionsActivity.toolbar.setVisibility(View.GONE);
        // Tying the binding to the view lifecycle stops its LiveData updates when the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.muteButton.setVisibility(View.GONE);
        // Continue starts disabled; nothing in this method enables it.
        binding.continueButton.setEnabled(false);
        binding.backButton.setOnClickListener(new BackClickListener(this));
        binding.infoButton.setOnClickListener(new InfoClickListener(this));
        binding.shareButton.setOnClickListener(new ShareClickListener(this));
        viewModel.selectedIndex.postValue(-1);//selected -1
        // The observer is tied to the view lifecycle, so it is removed with the view and added
        // again for each new view. LiveData hands it the current survey right away if one is
        // already set.
        viewModel.survey.observe(getViewLifecycleOwner(), new SurveyObserver(this, viewModel));
        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController controller = Navigation.findNavController(questionsActivity, R.id.questions_host);
                NavDestination currentDestination = controller.getCurrentDestination();
                // Checking the destination stops a second tap, or a tap after the observer has
                // already navigated, from firing this action from another destination, which
                // Navigation rejects with an exception.
                if (currentDestination.getId() == R.id.videoAdFragment) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//portrait view
                    applySupportedLocale(VideoAdFragment.this);
                    Navigation.findNavController(questionsActivity, R.id.questions_host).navigate(R.id.action_videoAdFragment_to_surveyCompleteFragment);
                }
            }
        });
        return rootView;
    }


    //show the top level bar again when leaving this page
    @Override
    public void onDetach() {
        super.onDetach();
        // This brings back the toolbar that onCreateView hid.
        questionsActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Stores the player's current position as the resume point before pausing, then pauses
            // the player view if it is a SphericalSurfaceView.
            playbackPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
            View playerView1 = binding.playerView.getVideoSurfaceView();
            if (playerView1 instanceof SphericalSurfaceView) {
                ((SphericalSurfaceView) playerView1).onPause();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the restore when no playback position was saved.
        if (player != null && playbackPosition != C.TIME_UNSET) {
            View playerView1 = binding.playerView.getVideoSurfaceView();
            if (playerView1 instanceof SphericalSurfaceView) {
                ((SphericalSurfaceView) playerView1).onResume();
            }
            // The play flag is set first, then the player seeks to the saved position in the
            // current window.
            player.setPlayWhenReady(true);
            player.seekTo(player.getCurrentWindowIndex(), playbackPosition);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other activity; viewModel lookup, toolbar
        // handling and navigation all rely on this field.
        questionsActivity = (QuestionsActivity) context;
    }
//unused
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }
    //player stop
    @Override
    public void onDestroyView() {
        // The player is detached from the view before it is released. Setting it to null makes
        // onPause and onResume skip it and lets SurveyObserver build a new one for a new view.
        if (player != null) {
            player.stop();
            binding.playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onDestroyView();
    }


}
