/*
 * Runs the main survey screen: it sets up a three-tab pager over SurveyPagerAdapter and, while
 * building the view, starts three background requests (survey list, wallet address for the saved
 * email, user details). Survey loading goes loadSurveys → getSurveys → fetchUserSurveys →
 * getNotifications, and SurveyFetchCallback receives the notification call together with the
 * earlier survey response. Android's order of onAttach, then onCreate, then onCreateView ensures
 * that activity and userId are set before onCreateView and loadSurveys use them. Error paths in
 * loadSurveys show a message, dismiss the shared loading dialog and stop the swipe-refresh
 * spinner.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.SurveyMainResponse;

import app.wallet.data.store.UserEmailStore;
import com.talrenix.survey.databinding.FragmentSurveyMain2Binding;
import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import app.survey.core.ui.central.UpdateState;
import app.survey.base.ui.screens.surveys.EmailCallback;
import app.survey.base.ui.screens.surveys.PageChangeCallback;
import app.survey.base.ui.screens.surveys.ProfileClickListener;
import app.survey.base.ui.screens.surveys.RefreshListener;
import app.survey.base.ui.screens.surveys.SupportClickListener;
import app.survey.base.ui.screens.surveys.SurveyCallback;
import app.survey.base.ui.screens.surveys.SurveyFetchCallback;
import app.survey.base.ui.screens.surveys.WalletClickListener;
import app.survey.base.ui.screens.surveys.adapter.SurveyPagerAdapter;
import app.survey.base.ui.screens.surveys.viewmodel.SurveyViewModel;
import survey.util.AppSignatureContext;
import app.survey.core.util.LoadingDialogHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurveyMain2Fragment extends Fragment {
    public FragmentSurveyMain2Binding binding;
    /**
     * Set in onAttach; the loading dialog, the display metrics lookup and the signature hash
     * lookup all use it.
     */
    public MainAppActivity activity;
    /**
     * Read from preferences under "loginuser" in onCreate and sent as "userid" by both the survey
     * request and the user-details request.
     */
    public String userId;
    public int selectedTab = 0;
    public SurveyPagerAdapter pagerAdapter;
    public SurveyViewModel viewModel;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public SurveyMain2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        AppPreferences prefs = AppPreferences.getInstance();
        userId = prefs.getString("loginuser");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainAppActivity.
        activity = (MainAppActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_survey_main2, container, false);
        // Lets LiveData-backed binding expressions update only while this fragment's lifecycle is
        // active.
        binding.setLifecycleOwner(this);
        View view = binding.getRoot();
        // Scoped to this fragment, so child pages that look the ViewModel up through their parent
        // fragment, as SurveyMainFragment does, get this same instance.
        viewModel = ViewModelProviders.of(this).get(SurveyViewModel.class);

        pagerAdapter = new SurveyPagerAdapter(this);
        binding.pager.setAdapter(pagerAdapter);

        // Labels tabs by pager position: 0 ongoing, 1 expired, 2 completed; any other position
        // returns early and its tab gets no text.
        new TabLayoutMediator(binding.tablayout, binding.pager,
                (tab, position) -> {
                    int title = R.string.ongoing_tab;
                    switch (position) {
                        case 0:
                            title = R.string.ongoing_tab;
                            break;
                        case 1:
                            title = R.string.expired_tab;
                            break;
                        case 2:
                            title = R.string.completed_tab;
                            break;
                        default:
                            return;
                    }
                    tab.setText(title);
                }).attach();

        // Posting defers the check until the tab layout is attached. measure(0, 0) uses
        // unspecified specs, so the result is the tabs' natural total width. On a 1080 px wide
        // screen with tabs needing 700 px, the layout switches to fixed mode at full width so the
        // tabs share the space evenly; otherwise the layout's own mode is kept.
        binding.tablayout.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    int width = displayMetrics.widthPixels;

                    binding.tablayout.measure(0, 0);
                    int tablayoutWidth = binding.tablayout.getMeasuredWidth();

                    if (width > tablayoutWidth) {
                        binding.tablayout.setTabMode(TabLayout.MODE_FIXED);
                        binding.tablayout.setLayoutParams(new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        });

        // Pull-to-refresh is handled by RefreshListener; loadSurveys clears the refreshing state
        // on its error and failure paths.
        binding.swipeContainer.setOnRefreshListener(new RefreshListener(this));
        loadSurveys();
        binding.pager.registerOnPageChangeCallback(new PageChangeCallback(this));
        binding.kycValue.setText("00.00");
        // loadSurveys has already shown this same singleton dialog, so this call runs a second
        // time on the dialog that is already showing.
        LoadingDialogHelper.getInstance().show(activity);
        String saved_email = UserEmailStore.getString(getContext(), "USER_EMAIL");
        UserEmailStore userEmailStore = new UserEmailStore();
        // Asynchronous lookup keyed by the email stored under "USER_EMAIL"; EmailCallback receives
        // the result.
        userEmailStore.fetchWalletAddress(saved_email, new EmailCallback(this));


        //loading user_details
        ApiService api_interface = ApiClient.getRetrofit().create(ApiService.class);



        // The user-details body holds userid, the device language code and the first app signature
        // hash; get(0) needs at least one hash. The map is encrypted with
        // CryptoUtil.encryptPayload before sending, and SurveyCallback handles the reply.
        HashMap<String, String> post = new HashMap<>();
        post.put("userid", userId);
        post.put("language", Locale.getDefault().getLanguage());
        post.put("hash", new AppSignatureContext(activity).getAppSignatureHashes().get(0));
        api_interface.getUserDetails(CryptoUtil.encryptPayload(post)).enqueue(new SurveyCallback(this));


        //settting up the wallet page click listener by clicking on wallet icon
        binding.walletContainer.setOnClickListener(new WalletClickListener(this));

        //setting up the profile page click listener by clicking on profile icon
        binding.profileContainer.setOnClickListener(new ProfileClickListener(this));

        binding.supportContainer.setOnClickListener(new SupportClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the static goToWallet flag every time this screen resumes.
        if (MainAppActivity.goToWallet){
            MainAppActivity.goToWallet=false;
        }
    }

    /**
     * Static entry point that callback objects holding a fragment reference can use to rerun the
     * survey request.
     */
    public static void reloadSurveys(SurveyMain2Fragment fragment) {
        fragment.loadSurveys();
    }

    /**
     * Static so callbacks can chain here. The user id comes from MainAppActivity.userId, not
     * from this fragment's userId. The survey response is passed to SurveyFetchCallback as it is.
     */
    public static void fetchUserSurveys(SurveyMain2Fragment fragment, Response response) {
        ApiService api_interface = ApiClient.getRetrofit().create(ApiService.class);

        HashMap<String, String> post = new HashMap<>();
        post.put("userid", MainAppActivity.userId);
        // The notifications request's reply and the already-received survey response both go to
        // SurveyFetchCallback, so that callback decides what to show.
        api_interface.getNotifications(CryptoUtil.encryptPayload(post)).enqueue(new SurveyFetchCallback(fragment, response));
    }

    /**
     * Reads the error body as JSON and returns its "message"; for {"message":"Invalid user"} it
     * returns "Invalid user". A body that is not JSON, lacks that key or cannot be read falls back
     * to the localized generic error string.
     */
    public static String getErrorMessage(Response<? extends Object> response){
        try {
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            return jObjError.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return RRApp.getContext().getString(R.string.something_went_wrong);
    }

    /**
     * Sends userid and device language, encrypted, to getSurveys after showing the loading dialog.
     */
    public final void loadSurveys(){
        ApiService api_interface = ApiClient.getRetrofit().create(ApiService.class);
        LoadingDialogHelper.getInstance().show(activity);
        String lang = Locale.getDefault().getLanguage();

        HashMap<String, String> post = new HashMap<>();
        post.put("userid", userId);
        post.put("language", lang);
        Call<SurveyMainResponse> call = api_interface.getSurveys(CryptoUtil.encryptPayload(post));
        call.enqueue(new Callback<SurveyMainResponse>() {

            @Override
            public void onResponse(Call<SurveyMainResponse> call, Response<SurveyMainResponse> res) {
                if (res.isSuccessful()) {
                    // On success the server's update flag goes into the static UpdateState, which
                    // SurveyMainFragment reads when an ongoing survey is tapped. Control then
                    // passes to fetchUserSurveys, and the dialog is left showing on this path.
                    UpdateState.updateStatus = res.body().isUpdateStatus();
                    fetchUserSurveys(SurveyMain2Fragment.this, res);
                } else {
                    // Skips all UI work if the fragment's view is already gone when the reply
                    // arrives.
                    if (getView() != null){
                        // Shows the server's message, or the generic fallback, for 2000 ms.
                        Snackbar.make(getView(), getErrorMessage(res), 2000).show();
                        // Dismisses only while the activity is not finishing.
                        if (!activity.isFinishing()) {
                            LoadingDialogHelper.getInstance().dismiss();
                        }
                        binding.swipeContainer.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<SurveyMainResponse> call, Throwable t) {
                // Network or parsing failure: no message is shown, only the dialog and the refresh
                // spinner are cleared.
                if (!activity.isFinishing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }
                binding.swipeContainer.setRefreshing(false);
            }
        });
    }
}
