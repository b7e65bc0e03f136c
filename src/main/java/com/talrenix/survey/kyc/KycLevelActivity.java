/*
 * Shows a screen with a fixed list of two questions, each with three answer options. The questions
 * are built in memory, with no network or view-model input. They are handed to a QuestionAdapter
 * on a vertical recycler.
 */
package com.talrenix.survey.kyc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Answer;
import com.talrenix.survey.wallet_staking_survey.model.Question;

import com.talrenix.survey.databinding.KycLevelBinding;
import app.survey.core.kyc.adapter.QuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class KycLevelActivity extends AppCompatActivity {

    /**
     * Held as a field after setContentView. It is the data-binding view of activity_kyc_level.
     */
    public KycLevelBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(KycLevelActivity.this, R.layout.activity_kyc_level);
        binding.setLifecycleOwner(this);
        List<Question> questions = new ArrayList<>();
        Question question = new Question();
        List<Answer> answers = new ArrayList<>();
        Answer answer = new Answer();
        // Answer ids are 0, 1 and 2 within each question and start again at 0 for the next
        // question.
        answer.setAId(0);
        answer.setAnswer("100000-500000");
        answers.add(answer);
        Answer answer1 = new Answer();
        answer1.setAId(1);
        answer1.setAnswer("100000-500000");
        answers.add(answer1);
        Answer answer2 = new Answer();
        answer2.setAId(2);
        answer2.setAnswer("100000-500000");
        answers.add(answer2);
        question.setQId(0);
        question.setType("revenue");
        question.setQuestion("What is your current annual revenue?");
        question.setAnswers(answers);

        Question question1 = new Question();
        List<Answer> answers1 = new ArrayList<>();
        Answer answer3 = new Answer();
        answer3.setAId(0);
        answer3.setAnswer("100000-500000");
        answers1.add(answer3);
        Answer answer4 = new Answer();
        answer4.setAId(1);
        answer4.setAnswer("100000-500000");
        answers1.add(answer4);
        Answer answer5 = new Answer();
        answer5.setAId(2);
        answer5.setAnswer("100000-500000");
        answers1.add(answer5);
        // The second question has the same id and type as the first; only its text and its answer
        // objects differ.
        question1.setQId(0);
        question1.setType("revenue");
        question1.setQuestion("What is your employment status?");
        question1.setAnswers(answers1);

        // This order of adding is the order of the list handed to the adapter.
        questions.add(question);
        questions.add(question1);
        QuestionAdapter adapter = new QuestionAdapter(KycLevelActivity.this, questions);
        // A LinearLayoutManager with default settings lays the questions out vertically.
        binding.questionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.questionsRecycler.setAdapter(adapter);
    }
}
