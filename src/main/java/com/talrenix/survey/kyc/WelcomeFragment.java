/*
 * Starts the form: it clears every answer in the activity-wide KycViewModel, keeps the continue
 * button enabled only while the terms box is ticked, and navigates to the personal info step on
 * continue. The checkbox writes termsAccepted and an observer on that value sets the button, so
 * the button always follows the model and never reads the checkbox directly.
 */
package com.talrenix.survey.kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.talrenix.survey.R;

import com.talrenix.survey.databinding.WelcomeBinding;
import app.survey.core.kyc.KycViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class WelcomeFragment extends Fragment {




    public WelcomeFragment() {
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
        WelcomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false);
        final View view = binding.getRoot();

        // Shared with the other steps through the activity, which is why the resets below wipe
        // what an earlier run entered.
        KycViewModel kycViewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        binding.setViewModel(kycViewModel);

        // Reset all answers whenever the form is started again.
        kycViewModel.termsAccepted.postValue(false);
        kycViewModel.fullName.postValue("");

        kycViewModel.gender.postValue("");
        kycViewModel.age.postValue("");
        kycViewModel.nationality.postValue("");
        kycViewModel.department.postValue("");
        kycViewModel.relationshipStatus.postValue("");
        kycViewModel.answers.postValue(new HashMap<>());
        // Progress is held as a string, so it restarts at "0" rather than the number 0.
        kycViewModel.progress.postValue("0");
        kycViewModel.nationalityCode.postValue("");
        kycViewModel.nationalityList.postValue(new ArrayList<String>());

        kycViewModel.country.postValue("");
        kycViewModel.countries.postValue(new ArrayList<String>());

        kycViewModel.answers.postValue(new HashMap<String, String>());

        binding.termsCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's checked state after the click is copied into the model as true or
                // false.
                if (((CheckBox) v).isChecked()) {
                    kycViewModel.termsAccepted.postValue(true);
                } else {
                    kycViewModel.termsAccepted.postValue(false);
                }

            }
        });

        // Observed with this view as owner, so it stops when the view is destroyed. The
        // initial false keeps continue disabled.
        kycViewModel.termsAccepted.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The button follows whatever termsAccepted holds, including the false posted
                // above when the form restarts.
                binding.continueButton.setEnabled(aBoolean);
            }
        });


        // The listener finds the NavController from the clicked view, so this fragment does not
        // need to look one up.
        binding.continueButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_welcomeFragment_to_personalInfoFragment));

        return view;
    }

}
