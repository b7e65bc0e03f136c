/*
 * Holds direct references to the views of an advance KYC question-and-answer screen: the level
 * name, the question list, the question text, the answer list and a post button. The constructor
 * looks each one up by id once, so a field is null when the inflated layout has no view with that
 * id.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class KycAdvanceQaFragmentBinding extends ViewDataBinding {
    public final TextView tvLevelName;
    public final RecyclerView rvQuestions;
    public final TextView tvQuestion;
    public final RecyclerView rvAnswers;
    public final Button btnPostQA;

    private KycAdvanceQaFragmentBinding(View root) {
        super(root);
        tvLevelName = root.findViewById(R.id.tvLevelName);
        rvQuestions = root.findViewById(R.id.rvQuestions);
        tvQuestion = root.findViewById(R.id.tvQuestion);
        rvAnswers = root.findViewById(R.id.rvAnswers);
        btnPostQA = root.findViewById(R.id.btnPostQA);
    }

    /**
     * Builds a new binding on every call; it does not cache a binding or check the root.
     */
    public static KycAdvanceQaFragmentBinding bind(View root) {
        return new KycAdvanceQaFragmentBinding(root);
    }
}
