/*
 * Shows one tab page of surveys: the "object" argument picks which list it shows (1 ongoing, 2
 * expired, 3 completed). The list comes from the SurveyViewModel owned by the parent fragment.
 * When the ViewModel list for that tab changes, showSurveys hides the shimmer placeholder, keeps
 * the list in surveys and posts rendering to the main thread. A tap on a list item is handled in
 * onItemClick, which looks the survey up in that stored list. A tapped survey that is already
 * finished opens a video ad screen. Otherwise the tap clears the survey's pending notification,
 * sends a "survey" notification record and opens the questions screen, unless an update is
 * required, in which case a blocking dialog is shown instead. The ongoing tab also requests an
 * announcement, and bindAnnouncement fills the announcement card with a banner and six social
 * buttons that onClick maps to URLs.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.Announcement.AnnouncementData;
import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificaitonData;

import com.bumptech.glide.Glide;
import com.talrenix.survey.databinding.FragmentSurveyMainBinding;
import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import app.survey.core.ui.central.UpdateState;
import app.main.core.home.screens.notifications.NotificationSender;
import app.survey.base.ui.screens.surveys.DialogOkListener;
import app.survey.base.ui.screens.surveys.NotificationCallback;
import app.survey.base.ui.screens.surveys.SurveyListRunnable;
import app.survey.base.ui.screens.surveys.SurveyLoadCallback;
import app.survey.base.ui.screens.surveys.SurveyObserver;
import app.survey.base.ui.screens.surveys.adapter.SurveyListener;
import app.survey.base.ui.screens.surveys.viewmodel.SurveyViewModel;
import app.survey.core.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SurveyMainFragment extends Fragment implements SurveyListener.SurveyItemClickListener, View.OnClickListener {
    /**
     * Replaced on every showSurveys call; onItemClick indexes into it by adapter position.
     */
    public List<Survey> surveys;
    public FragmentSurveyMainBinding binding;
    public RecyclerView recyclerView;
    public SurveyViewModel viewModel;
    /**
     * Holds the non-cancelable update dialog opened from onItemClick; its OK button is handled by
     * DialogOkListener.
     */
    public AlertDialog dialog;

    /**
     * Must be set before bindAnnouncement or onClick runs, since both read it without a null
     * check.
     */
    public AnnouncementData announcement;

    public SurveyMainFragment() {
        // Required empty public constructor
    }

    /**
     * Static so callback objects can call it with the fragment. It needs binding and announcement
     * already set; it makes the card visible, sets the message text, loads the banner URL with
     * Glide and routes all six social buttons to this fragment's onClick.
     */
    public static void bindAnnouncement(SurveyMainFragment fragment) {
        fragment.binding.announcementContainer.getRoot().setVisibility(View.VISIBLE);

        fragment.binding.announcementContainer.tvMessage.setText(fragment.announcement.getAnnouncementItem().getDescription());
        Glide.with(fragment.getContext()).load(fragment.announcement.getBannerUrl()).into(fragment.binding.announcementContainer.ivBanner);

        fragment.binding.announcementContainer.ibFacebook.setOnClickListener(fragment);
        fragment.binding.announcementContainer.ibInsta.setOnClickListener(fragment);
        fragment.binding.announcementContainer.ibLinkedIn.setOnClickListener(fragment);
        fragment.binding.announcementContainer.ibTelegram.setOnClickListener(fragment);
        fragment.binding.announcementContainer.ibTwitter.setOnClickListener(fragment);
        fragment.binding.announcementContainer.ibYoutube.setOnClickListener(fragment);
    }

    @Override
    public void onItemClick(View v, int position) {

        // The size check ignores a click whose position is past the end of the current list, for
        // example after the list was replaced with a shorter one.
        if (getContext() != null && position < surveys.size()) {
            Intent intent;
            // Finished surveys have status "completed", "participated" or the localized max-limit
            // text; these open VideoAdActivity with the survey as the "surveyData" extra.
            if (surveys.get(position).getSurveyStatus().equals("completed") || surveys.get(position).getSurveyStatus().equals("participated")|| surveys.get(position).getSurveyStatus().equals(getString(R.string.max_limit_reached))) {
                intent = new Intent(getActivity(), VideoAdActivity.class);
                intent.putExtra("surveyData", surveys.get(position));
            } else {
                Survey survey = surveys.get(position);
                NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                String surveyId = survey.getId();
                AppPreferences.getInstance();
                // The notification id for a survey is stored in preferences under the survey id,
                // and -1 is used when none is stored; the key is then removed so a later tap does
                // not cancel again.
                mNotificationManager.cancel(AppPreferences.prefs.getInt(surveyId, -1));
                AppPreferences.getInstance();
                AppPreferences.prefs.edit().remove(surveyId).apply();

                // The notification record carries the survey id, the user id from
                // MainAppActivity.userId and category "survey". It is sent before the update
                // check, so it goes out even when the dialog then blocks the survey.
                NotificationSender notificationSender = new NotificationSender(getActivity(), new NotificationCallback(this));
                NotificaitonData newData = new NotificaitonData();
                newData.setSurveyID(surveyId);
                newData.setUserID(MainAppActivity.userId);
                newData.setCategory("survey");
                notificationSender.send(newData);
                // An update flag set by the parent's survey load blocks only surveys with status
                // "ongoing"; the dialog replaces the launch, and the method returns without
                // starting an activity.
                if(UpdateState.updateStatus && surveys.get(position).getSurveyStatus().equals("ongoing")){
                    dialog = new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.kyc_update_message)
                            .setPositiveButton("OK", new DialogOkListener(this))
                            .setCancelable(false).show();
                    return;
                }

                intent = new Intent(getContext(), QuestionsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // totalPages is the question count of the survey's first section, so getSurveys()
                // must hold at least one entry.
                intent.putExtra("totalPages", surveys.get(position).getSurveys().get(0).getQuestions().size());
                intent.putExtra("surveyData", surveys.get(position));
                intent.putExtra("isNotification", false);
            }
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Taken from the parent fragment so every tab page and the parent share one ViewModel and
        // its LiveData.
        viewModel = ViewModelProviders.of(requireParentFragment()).get(SurveyViewModel.class);
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_survey_main, container, false);
        binding.setLifecycleOwner(this);
        View root = binding.getRoot();

        recyclerView = root.findViewById(R.id.survey_recyclerview);

        // Arguments must be present; a missing "object" key reads as 0, which falls to the default
        // branch and returns without observing any list.
        int position = getArguments().getInt ("object");
        NavController navController = NavHostFragment.findNavController(this);



        viewModel.surveyData.observe(getViewLifecycleOwner(), new SurveyObserver(this));
        // postValue delivers on a later main-thread turn, after the observer below is registered,
        // and that observer then fills selectedSurveys for this tab.
        viewModel.tabPosition.postValue(position);
        // Publishes the list that belongs to the current tab position
        viewModel.tabPosition.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // Tab 1 maps to ongoing, 2 to expired and 3 to completed; a null or other tab
                // value publishes an empty list.
                if (viewModel.tabPosition.getValue() != null) {
                    switch (viewModel.tabPosition.getValue()) {
                        case 1:
                            viewModel.selectedSurveys.setValue(viewModel.ongoingSurveys.getValue());
                            break;
                        case 2:
                            viewModel.selectedSurveys.setValue(viewModel.expiredSurveys.getValue());
                            break;
                        case 3:
                            viewModel.selectedSurveys.setValue(viewModel.completedSurveys.getValue());
                            break;
                        default:
                            viewModel.selectedSurveys.setValue(new ArrayList<>());
                            break;
                    }
                } else {
                    viewModel.selectedSurveys.setValue(new ArrayList<>());
                }
            }
        });
        // Only the ongoing tab requests the announcement and returns early, leaving the card's
        // layout-defined visibility; expired and completed break out and hide the card below.
        switch (position) {
            case 1:
                ApiService api_interface = ApiClient.getRetrofit().create(ApiService.class);
                String lang = Locale.getDefault().getLanguage();

                HashMap<String, String> post = new HashMap<>();
                post.put("language", lang);
                post.put("userid", AppPreferences.getInstance().getString("loginuser"));
                api_interface.getAnnouncement(CryptoUtil.encryptPayload(post)).enqueue(new SurveyLoadCallback(this));

                // This observer and the completed one render only while the view exists; the
                // expired observer checks only for a null list.
                viewModel.ongoingSurveys.observe(getViewLifecycleOwner(), new Observer<List<Survey>>() {
                    @Override
                    public void onChanged(List<Survey> survey_mains) {
                        if (survey_mains != null && getView() != null) {
                            showSurveys(survey_mains, recyclerView);
                        }
                    }
                });
                return root;
            case 2:
                viewModel.expiredSurveys.observe(getViewLifecycleOwner(), new Observer<List<Survey>>() {
                    @Override
                    public void onChanged(List<Survey> survey_mains) {
                        if (survey_mains != null) {
                            showSurveys(survey_mains, recyclerView);
                        }

                    }
                });
                break;
            case 3:
                viewModel.completedSurveys.observe(getViewLifecycleOwner(), new Observer<List<Survey>>() {
                    @Override
                    public void onChanged(List<Survey> survey_mains) {
                        if (survey_mains != null && getView() != null) {
                            showSurveys(survey_mains, recyclerView);
                        }
                    }
                });
                break;
            default:
                return root;
        }
        // Reached only for tabs 2 and 3, which never show the announcement card.
        binding.announcementContainer.getRoot().setVisibility(View.GONE);
        return root;
    }

    /**
     * Shimmer stops on the first list, even an empty one. Posting SurveyListRunnable to the main
     * looper defers adapter work to the next main-thread turn, even when called on that thread.
     */
    public final void showSurveys(List survey_mains, RecyclerView recyclerView) {
        binding.shimmerViewContainer.stopShimmer();
        binding.shimmerViewContainer.setVisibility(View.GONE);
        surveys = survey_mains;
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new SurveyListRunnable(this, recyclerView, survey_mains));
    }

    @Override
    public void onClick(View v) {
        Context context;
        String url;
        // Maps each announcement button id to its URL from announcement and opens it through
        // DeviceInfo.openUrl; any other view id is ignored.
        switch (v.getId()) {
            case R.id.ibYoutube:
                context = getContext();
                url = announcement.getYoutubeUrl();
                break;
            case R.id.ibFacebook:
                context = getContext();
                url = announcement.getFbUrl();
                break;
            case R.id.ibTelegram:
                context = getContext();
                url = announcement.getTelegramUrl();
                break;
            case R.id.ibTwitter:
                context = getContext();
                url = announcement.getTwitterUrl();
                break;
            case R.id.ibLinkedIn:
                context = getContext();
                url = announcement.getLinkedInUrl();
                break;
            case R.id.ibInsta:
                context = getContext();
                url = announcement.getInstagramUrl();
                break;
            default:
                return;
        }
        DeviceInfo.openUrl(context, url);
    }
}
