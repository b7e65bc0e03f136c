/*
 * Shows the gender step and binds it to the activity-scoped KycViewModel. It posts step 2, which
 * selects the second step icon in KYCActivity. When genderProceed turns true while this
 * destination is current, it navigates to the relationship screen and resets the event to null.
 * The first false after each view creation is absorbed, and later false values show the
 * invalid-entry toast.
 */
package com.talrenix.survey.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.R;

import com.talrenix.survey.databinding.GenderBinding;
import app.survey.core.kyc.KycViewModel;

public class GenderKYCFragment extends Fragment {

    /**
     * The first false from genderProceed only sets this, and every later false shows the toast.
     */
    public boolean errorShown = false;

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
        // Reset per view, so a recreated view again ignores its first false.
        errorShown = false;
        GenderBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_gender_k_y_c, container, false);
        View v = binding.getRoot();
        // The activity must host a NavHostFragment under R.id.fragment.
        NavHostFragment navHostFragment =
                (NavHostFragment) requireActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fragment);
        final NavController navController = navHostFragment.getNavController();

        if (getActivity() != null) {
            // Activity scope shares this model with KYCActivity and the other steps.
            KycViewModel viewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
            if (viewModel != null) {
                // Value 2 makes KYCActivity select stepTwoIcon.
                viewModel.step.postValue(2);
                viewModel.genderProceed.observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        Boolean pressed = (Boolean) o;
                        if (pressed != null) {
                            if (pressed) {
                                if (isAdded()) {
                                    // The destination check keeps a repeated true from navigating
                                    // by an action this destination no longer owns.
                                    if (navController.getCurrentDestination().getId() == R.id.genderKYCFragment) {
                                        navController.navigate(R.id.action_genderKYCFragment_to_relationshipFragment);
                                        // Setting null consumes the event, and the observer skips
                                        // null values.
                                        viewModel.genderProceed.postValue(null);
                                    }
                                }
                            }
                            if (!pressed) {
                                if (errorShown) {
                                    if (isAdded()) {
                                        Toast.makeText(requireActivity(), R.string.invalid_entry, Toast.LENGTH_SHORT).show();
                                    }
                                } else errorShown = true;
                            }
                        }
                    }
                });
            }
            // The binding gets a view model only when an activity is present.
            binding.setViewModel(viewModel);
        }
        Button proceedToAgeKyc = v.findViewById(R.id.proceedToExpereince);
        Button backToDept = v.findViewById(R.id.backToDept);
        // Back goes through the activity's back handling.
        backToDept.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        return v;
    }
}
