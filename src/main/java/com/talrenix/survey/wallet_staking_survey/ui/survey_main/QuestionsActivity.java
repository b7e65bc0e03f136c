package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.survey.app.staking.ui.main.viewmodel.SurveyViewModel;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Survey;

import app.survey.base.staking.ui.surveymain.model.SurveyViewModel2;

/**
 * The host of the questions graph (questions_host) for the survey in the "surveyData" extra, with
 * "totalPages" questions; "isNotification" tells that a notification opened it. The graph's
 * screens read the survey from the activity's view models.
 */
public class QuestionsActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Survey survey = (Survey) getIntent().getSerializableExtra("surveyData");
        SurveyViewModel viewModel = ViewModelProviders.of(this).get(SurveyViewModel.class);
        viewModel.surveyLive.setValue(survey);
        viewModel.statusLive.setValue(survey.getSurveyStatus());
        ViewModelProviders.of(this).get(SurveyViewModel2.class).survey.setValue(survey);
        setContentView(R.layout.activity_questions);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
