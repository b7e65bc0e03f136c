/*
 * Shows the relationship-status step of the form: it binds the layout to the activity-wide
 * KycViewModel, sets the model's step to 3 and leaves the decision to move on to the model. When
 * relationshipValid becomes true while this screen is current, it navigates to the nationality
 * step and clears the flag. A false raises a toast, except for the first false after each
 * onCreateView.
 */
package com.talrenix.survey.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.R;

import com.talrenix.survey.databinding.RelationshipBinding;
import app.survey.core.kyc.KycViewModel;

public class RelationshipFragment extends Fragment {



    // The first invalid result after the view is created is skipped without a toast.
    public boolean errorShown = false;

    public RelationshipFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reset each time the view is built, so each visit skips its first false again.
        errorShown = false;
        RelationshipBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_relationship, container, false);
        final View view = binding.getRoot();


        NavHostFragment navHostFragment = (NavHostFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment);

        // Comes from the activity's nav host with id fragment and is used by the observer below.
        final NavController navController = navHostFragment.getNavController();


        KycViewModel kycViewModel = null;
        if (getActivity() != null) {
            kycViewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
            binding.setViewModel(kycViewModel);

            final KycViewModel finalKycViewModel = kycViewModel;
            // Bound to the view's lifecycle, so the observer goes away with the view instead of
            // piling up across visits.
            kycViewModel.relationshipValid.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    Boolean valid = (Boolean) o;
                    if (valid != null) {
                        if (valid){
                            // Checking the current destination keeps a repeated true from calling
                            // this screen's action after navigation has already moved elsewhere.
                            if (navController.getCurrentDestination().getId() == R.id.relationshipFragment) {
                                navController.navigate(R.id.action_relationshipFragment_to_nationalityFragment);
                                // Reset to null so that coming back here does not replay the old
                                // true and jump straight on to the nationality step.
                                finalKycViewModel.relationshipValid.postValue(null);
                            }
                        }
                        // As in the nationality step, the first false only sets the flag and later
                        // ones show the toast.
                        if (!valid) {
                            if (errorShown) {
                                if (RelationshipFragment.this.isAdded()) {
                                    Toast.makeText(requireActivity(), R.string.invalid_entry, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                errorShown = true;
                            }
                        }

                    }
                }
            });
        }
        if (kycViewModel != null) {
            // Step 3 of the flow; the nationality step that follows posts 4.
            kycViewModel.step.postValue(3);
        }


        Button next = view.findViewById(R.id.proceedtohobbies);
        Button back = view.findViewById(R.id.backToDept);

         // Back is handed to the activity's own back handling rather than to the NavController.
         back.setOnClickListener((v)->getActivity().onBackPressed());
        return view;

    }
}
