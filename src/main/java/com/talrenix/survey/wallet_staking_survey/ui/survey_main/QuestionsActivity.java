package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talrenix.survey.R;

/**
 * The host of the questions graph (questions_host) for the survey in the "surveyData" extra, with
 * "totalPages" questions; "isNotification" tells that a notification opened it.
 */
public class QuestionsActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
