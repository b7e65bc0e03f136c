/*
 * Hosts the premium KYC question flow. It creates the shared KycViewModel, records whether this is
 * an edit, loads the level-1 questions from the server, and mirrors the current step in a progress
 * bar and a horizontal step list. The question fragments placed by the navigation host get the
 * same view model instance, so the kycLevel1 value posted here is what they render. In edit mode
 * the graph starts at the employment question, and the questions are requested with an encrypted
 * payload carrying the user id and language; otherwise only the language is sent. The view model
 * also gets this activity as its ActivityProvider.
 */
package com.talrenix.survey.premium_kyc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.kyc.model.KYCPost;
import com.talrenix.survey.kyc.model.kyclevel1.KycLevel1;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import shared.app.core.ui.main.kycprofile.KycQuestionNavAdapter;
import com.talrenix.survey.databinding.PremiumKycBinding;
import app.network.ApiService;
import app.network.ApiClient;
import app.survey.core.kyc.KycViewModel;
import app.survey.core.auth.ActivityProvider;
import app.survey.core.util.LoadingDialogHelper;
import prefs.AppPreferences;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremiumKYCActivity extends AppCompatActivity implements ActivityProvider {
    public PremiumKycBinding binding;
    public NavController navController;
    public KycQuestionNavAdapter adapter;
    /**
     * Read from the IsEdit extra, and false when there are no extras or the key is absent.
     */
    public boolean isEdit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KYCPost kycPost = new KYCPost();
        String userData = AppPreferences.getInstance().getString("loginuser");

        // The binding is assigned here, before the step observer below reads binding.progressBar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_k_y_c);
        binding.setLifecycleOwner(this);
        KycViewModel viewModel = ViewModelProviders.of(this).get(KycViewModel.class);
        viewModel.activityProvider = this;
        // A fresh KYCPost is placed in the view model for this run of the flow.
        viewModel.kycPost.setValue(kycPost);

        if (getIntent().getExtras() != null)
            isEdit = getIntent().getExtras().getBoolean("IsEdit", false);

        // setValue stores the flag at once on the main thread, unlike postValue, so fragments that
        // read isEdit.getValue() see it.
        viewModel.isEdit.setValue(isEdit);

        navController = Navigation.findNavController(this, R.id.premium_kyc_fragment);
        NavGraph graph = navController.getGraph();
        // When editing, start directly at the employment question
        if (isEdit) {
            // Changing the start destination takes effect only when the graph is set again, which
            // resets navigation to the new start.
            graph.setStartDestination(R.id.kycLevel1Employement);
            navController.setGraph(graph);
        }

        // The loading dialog is hidden in both callbacks, but only while the activity is not
        // finishing.
        LoadingDialogHelper.getInstance().show(this);


        Call<KycLevel1> call;
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        if (isEdit) {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", MainAppActivity.userId);
            // getLanguage gives the device's language code, for example "en" for English.
            map.put("language", Locale.getDefault().getLanguage());
            // The map goes through CryptoUtil.encryptPayload before sending; the other branch
            // sends the language as a plain argument.
            call = service.getKycLevel1Encrypted(CryptoUtil.encryptPayload(map));
        } else {
            call = service.getKycLevel1(Locale.getDefault().getLanguage());

        }

        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread.
        call.enqueue(new Callback<KycLevel1>() {
            @Override
            public void onResponse(Call<KycLevel1> call, Response<KycLevel1> response) {
                if (!isFinishing())
                    LoadingDialogHelper.getInstance().hide();
                // A 2xx body is posted; another answer posts nothing and is told as a failure.
                if (response.isSuccessful()) viewModel.kycLevel1.postValue(response.body());
                else Toast.makeText(PremiumKYCActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<KycLevel1> call, Throwable t) {
                // On failure kycLevel1 is never posted, so the question screens receive no data and
                // the user is told the request failed.
                if (!isFinishing())
                    LoadingDialogHelper.getInstance().hide();
                Toast.makeText(PremiumKYCActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }

        });

        // Posts the stored login user string for the screens that read loginUser.
        viewModel.loginUser.postValue(userData);

        viewModel.fragmentChange.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer integer = (Integer) o;

                NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
            }
        });


        viewModel.completed.observe(this, isCompleted -> isCompleted.booleanValue());

        viewModel.step.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Each step from 0 to 4 sets the progress to 20 times (step + 1), so step 2 gives
                // 60, and highlights the matching item in the step list. Any other value, such as
                // 6 from the completion screen, hides the bar.
                int index = (int) o;
                binding.progressBar.setVisibility(View.VISIBLE);
                switch (index) {
                    case 0:
                        binding.progressBar.setProgress(20);
                        adapter.selectedIndex = 0;
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:

                        binding.progressBar.setProgress(40);
                        adapter.selectedIndex = 1;
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        binding.progressBar.setProgress(60);
                        adapter.selectedIndex = 2;
                        adapter.notifyDataSetChanged();

                        break;
                    case 3:
                        binding.progressBar.setProgress(80);
                        adapter.selectedIndex = 3;
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:
                        binding.progressBar.setProgress(100);
                        adapter.selectedIndex = 4;
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        binding.progressBar.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // The adapter is created after the step observer is registered. That works because
        // LiveData notifies an activity observer only once the activity is started, which happens
        // after onCreate returns.
        adapter = new KycQuestionNavAdapter(5, 0, null);
        // A horizontal LinearLayoutManager lays out the step indicators in one row.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(RRApp.getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Returns this activity for ActivityProvider, so the view model can reach the activity through
     * the provider assigned in onCreate.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
