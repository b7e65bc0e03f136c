/*
 * Hosts the KYC navigation graph and creates the KycViewModel that every step fragment shares.
 * Intent extras choose between a fresh flow and edit mode. In edit mode the graph starts at the
 * personal info screen and the passed Kyc is loaded into the model. The model's step value drives
 * the three step icons. kycCompleted opens MainAppActivity. The activity also hands itself to the
 * model through ActivityProvider.
 */
package com.talrenix.survey.kyc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import prefs.AppPreferences;
import com.talrenix.survey.databinding.KycBinding;
import app.survey.core.kyc.KycViewModel;
import app.survey.core.auth.ActivityProvider;

public class KYCActivity extends AppCompatActivity implements ActivityProvider {
    /**
     * Taken from the "IsEdit" extra and false when absent. It decides both the graph's start
     * destination and viewModel.isEdit.
     */
    public boolean isEdit = false;
    /**
     * Set only when a "KYC" serializable extra is present.
     */
    public Kyc kycData = null;
    /**
     * The controller of the NavHostFragment under R.id.fragment, the same container the fragments
     * look up.
     */
    public NavController navController;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar progressBar = findViewById(R.id.kyc_progress);
        // The stored "loginuser" value is posted to the model once the graph is set up.
        String user = AppPreferences.getInstance().getString("loginuser");
        KycBinding binding = DataBindingUtil.setContentView(KYCActivity.this, R.layout.activity_k_y_c);
        binding.setLifecycleOwner(this);
        KycViewModel sharedViewModel = ViewModelProviders.of(this).get(KycViewModel.class);
        // Lets the model reach this activity, since getActivity returns this.
        sharedViewModel.activityProvider = this;
        if (getIntent().getExtras() != null) {
            isEdit = getIntent().getExtras().getBoolean("IsEdit", false);
            if (getIntent().getExtras().getSerializable("KYC") != null) {
                kycData = (Kyc) getIntent().getExtras().getSerializable("KYC");
                // setValue updates synchronously on the main thread, so the Kyc is in the model
                // before any fragment reads it.
                sharedViewModel.kyc.setValue(kycData);
            }
        }
        sharedViewModel.isEdit.setValue(isEdit);
        // This flow opens on step 1; set here, not in KycViewModel, as the premium screens count step from 0.
        sharedViewModel.step.setValue(1);
        navController = Navigation.findNavController(this, R.id.fragment);
        NavGraph navGraph = navController.getGraph();
        if (isEdit) {
            // Changing the start destination only takes effect when the graph is set again.
            // setGraph does that and opens the new start destination.
            navGraph.setStartDestination(R.id.personalInfoFragment);
            navController.setGraph(navGraph);
        }
        sharedViewModel.loginUser.postValue(user);
        // Both observers of step only ever select icons. Values other than 1 to 3 are
        // ignored, and nothing here deselects an icon once it is selected.
        sharedViewModel.step.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer step = (Integer) o;
                // Maps 1, 2 and 3 to the three icons. Example: posting 2 selects stepTwoIcon and
                // leaves stepOneIcon as it was.
                switch (step) {
                    case 1:
                        binding.stepOneIcon.setSelected(true);
                        break;
                    case 2:
                        binding.stepTwoIcon.setSelected(true);
                        break;
                    case 3:
                        binding.stepThreeIcon.setSelected(true);
                        break;
                }
            }
        });
        // Applies the same mapping. Selecting an already selected icon changes nothing.
        sharedViewModel.step.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer step = (Integer) o;
                if (step == 1) {
                    binding.stepOneIcon.setSelected(true);
                } else if (step == 2) {
                    binding.stepTwoIcon.setSelected(true);
                } else if (step == 3) {
                    binding.stepThreeIcon.setSelected(true);
                }

            }
        });
        sharedViewModel.kycCompleted.observe(this, finished -> {
            if (finished) {
                Intent i = new Intent(KYCActivity.this, MainAppActivity.class);
                // With these flags, an existing MainAppActivity in the task has the activities
                // above it cleared and receives the intent instead of being recreated.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
