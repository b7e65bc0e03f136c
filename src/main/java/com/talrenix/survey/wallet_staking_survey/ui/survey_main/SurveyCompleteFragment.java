/*
 * Shows a closing message naming the survey that was just answered. The title comes from the first
 * survey entry in the SurveyViewModel shared with the host activity.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.survey.app.staking.ui.main.viewmodel.SurveyViewModel;
import com.talrenix.survey.R;

/** The end of the questions graph: thanks for the survey just answered. */
public class SurveyCompleteFragment extends Fragment {
    public TextView message;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_survey_complete, container, false);
        SurveyViewModel viewModel = ViewModelProviders.of(requireActivity()).get(SurveyViewModel.class);
        message = root.findViewById(R.id.completeMessage);
        // Reads the same activity-scoped view model as QuestionsFragment, so surveyLive must still
        // hold the survey when this screen is reached.
        message.setText(getString(R.string.survey_complete_message, viewModel.surveyLive.getValue().getSurveys().get(0).getTitle()));
        return root;
    }
}
