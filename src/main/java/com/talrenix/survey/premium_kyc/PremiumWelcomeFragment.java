/*
 * Shows the premium KYC welcome screen and opens the employment question when the start button is
 * tapped. It uses the activity-scoped view model only to report its step.
 */
package com.talrenix.survey.premium_kyc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.talrenix.survey.R;

import com.talrenix.survey.databinding.PremiumWelcomeBinding;
import app.survey.core.kyc.KycViewModel;

public class PremiumWelcomeFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PremiumWelcomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_premium_welcome, container, false);
        View root = binding.getRoot();

        // Scoped to the activity, so this is the same instance PremiumKYCActivity observes for
        // step changes.
        KycViewModel viewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The posted value is a layout resource id, which lies outside the 0 to 4 cases of the
        // activity's step switch, so the default branch hides the progress bar.
        viewModel.step.postValue(R.layout.fragment_premium_welcome);
        Button startKycButton = root.findViewById(R.id.StartKYCButton);
        // The generated listener navigates along the action from the welcome destination to the
        // employment question.
        startKycButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_premiumWelcomeFragment_to_kycLevel1Employement));

        return root;
    }


}
