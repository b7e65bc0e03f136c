/*
 * Builds a one-choice form from the first survey in the shared SurveyViewModel and posts the
 * answers. For every question, onCreateView adds a TextView and then a RadioGroup tagged with the
 * Question, whose buttons are tagged with their Answer. submit walks those groups back, collects
 * the checked answers and sends them encrypted. On a success flag the questions graph moves on to
 * the video ad fragment; otherwise a Snackbar reports the failure.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;
import com.survey.app.staking.ui.main.viewmodel.SurveyViewModel;
import com.talrenix.survey.R;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.Answer;
import com.talrenix.survey.wallet_staking_survey.model.Question;
import com.talrenix.survey.wallet_staking_survey.model.SubmissionResult;
import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.model.SurveyResponse;
import com.talrenix.survey.wallet_staking_survey.model.SurveySubmissionPost;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The survey's questions, one choice each; submit sends the answers and goes on to the video ad. */
public class QuestionsFragment extends Fragment {
    public SurveyViewModel viewModel;
    /** A question's text followed by its answers' RadioGroup, for each question. */
    public LinearLayout questions;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_questions, container, false);
        viewModel = ViewModelProviders.of(requireActivity()).get(SurveyViewModel.class);
        questions = root.findViewById(R.id.questions);
        // Only the first entry of getSurveys is rendered; questions in later entries are never
        // shown.
        for (Question question : viewModel.surveyLive.getValue().getSurveys().get(0).getQuestions()) {
            TextView text = new TextView(getContext());
            text.setText(question.getQuestion());
            RadioGroup group = new RadioGroup(getContext());
            // Tags carry the model objects, so submit can recover question and answer ids from the
            // views alone.
            group.setTag(question);
            for (Answer answer : question.getAnswers()) {
                RadioButton button = new RadioButton(getContext());
                button.setText(answer.getAnswer());
                button.setTag(answer);
                group.addView(button);
            }
            questions.addView(text);
            questions.addView(group);
        }
        root.findViewById(R.id.submitButton).setOnClickListener(v -> submit());
        return root;
    }

    public void submit() {
        List<SurveyResponse> answers = new ArrayList<>();
        // Children alternate text, group, text, group, so the odd indexes are the RadioGroups:
        // with three questions the loop visits 1, 3 and 5. Adding any other child to questions
        // would break this cast.
        for (int i = 1; i < questions.getChildCount(); i += 2) {
            RadioGroup group = (RadioGroup) questions.getChildAt(i);
            // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById gives
            // null, so unanswered questions are left out of the request.
            RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked != null) {
                // The answer id is sent as a string; the third SurveyResponse argument is left
                // null.
                answers.add(new SurveyResponse(((Question) group.getTag()).getQId(), String.valueOf(((Answer) checked.getTag()).getAId()), null));
            }
        }
        Survey survey = viewModel.surveyLive.getValue();
        SurveySubmissionPost post = new SurveySubmissionPost();
        post.setUserid(MainAppActivity.userId);
        post.setSurveyid(survey.getId());
        post.setResponse(answers);
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.submitSurveyResponse(CryptoUtil.encryptPayload(post)).enqueue(new Callback<SubmissionResult>() {
            @Override
            public void onResponse(Call<SubmissionResult> call, Response<SubmissionResult> response) {
                // Both a 2xx status and success equal to TRUE are needed; a null success counts as
                // a failure.
                if (response.isSuccessful() && Boolean.TRUE.equals(response.body().getSuccess())) {
                    Navigation.findNavController(requireActivity(), R.id.questions_host).navigate(R.id.action_questionsFragment_to_videoAdFragment);
                } else {
                    // 3000 is the Snackbar duration in milliseconds.
                    Snackbar.make(questions, R.string.survey_submit_failed, 3000).show();
                }
            }

            @Override
            public void onFailure(Call<SubmissionResult> call, Throwable t) {
                Snackbar.make(questions, R.string.survey_submit_failed, 3000).show();
            }
        });
    }
}
