/*
 * Inflates the create-survey layout through data binding and returns its root view to the fragment
 * manager. The binding stays in a public field so other code can reach the layout's views once
 * onCreateView has run.
 */
package com.talrenix.survey.wallet_staking_survey.ui.create_survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.talrenix.survey.R;

import com.talrenix.survey.databinding.CreateSurveyFragmentBinding;

public class CreateSurveyFragment extends Fragment {

    public CreateSurveyFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false is passed because the fragment manager attaches the returned view to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.create_survey_fragment, container, false);
        return binding.getRoot();
    }
}
