/*
 * Final screen of the level-one KYC flow. A terms checkbox posts its state into the shared
 * KycViewModel, and observing that state enables or disables the continue button. When
 * level1Proceed turns true, KYC is recorded as done in AppPreferences, MainAppActivity is started
 * and the host KYCActivity finishes. The host must be a KYCActivity, since onAttach casts the
 * context to it.
 */
package com.talrenix.survey.kyc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import prefs.AppPreferences;
import com.talrenix.survey.databinding.Level1EndBinding;
import app.survey.core.kyc.KycViewModel;

public class Level1EndFragment extends Fragment {

    public Level1EndBinding binding;
    /**
     * Set in onAttach, which runs before onCreateView, so it is available when the view is built.
     */
    public KYCActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a KYCActivity.
        activity = (KYCActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_level1_end, container, false);
        View v = binding.getRoot();
        NavHostFragment navHostFragment =
                (NavHostFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.fragment);
        final NavController navController = navHostFragment.getNavController();

        KycViewModel viewModel = null;

        if (activity != null) {
            // Uses the host activity as scope, giving the same model instance as the other KYC
            // screens.
            viewModel = ViewModelProviders.of(activity).get(KycViewModel.class);
        }
        if (viewModel != null) {
            // Gives the layout's LiveData bindings a lifecycle, so the bound views update while
            // this view exists.
            binding.setLifecycleOwner(getViewLifecycleOwner());
            viewModel.level1Proceed.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    Boolean pressed = (Boolean) o;
                    if (pressed) {
                        // The "kycstatus" flag is written before navigating away, so it is already
                        // stored when MainAppActivity starts.
                        AppPreferences.getInstance().putBoolean("kycstatus", true);

                        Intent intent = new Intent(activity, MainAppActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // Finishing KYCActivity keeps Back in the main app from returning to this
                        // flow. finishAfterTransition lets any exit transition run first.
                        activity.finishAfterTransition();
                    }
                }
            });
        }
        binding.setViewModel(viewModel);
        KycViewModel finalViewModel = viewModel;
        binding.agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click arrives after the checkbox has toggled, so isChecked is the new state.
                // Checking posts true and unchecking posts false.
                if (((CheckBox) view).isChecked()) {
                    finalViewModel.termsAccepted.postValue(true);
                } else {
                    finalViewModel.termsAccepted.postValue(false);

                }
            }
        });
        // The owner is the fragment rather than its view, so this observer lasts until the
        // fragment is destroyed.
        viewModel.termsAccepted.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Boolean accepted = (Boolean) o;
                // The continue button follows each posted value. Example: unchecking posts false
                // and disables the button.
                binding.continueButton.setEnabled(accepted);
            }
        });
        return v;
    }
}
