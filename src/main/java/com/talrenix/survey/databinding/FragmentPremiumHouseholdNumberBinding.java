/*
 * Holds the household-number question screen's views and the KycViewModel it is given.
 * setViewModel only stores the reference in a public field and sets no listeners or texts. The
 * radio group and the next and back controls are therefore wired by the caller, which can read
 * viewModel back from the binding.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class FragmentPremiumHouseholdNumberBinding extends ViewDataBinding {
    public final TextView questionText;
    public final RadioGroup answersGroup;
    public final Button nextButton;
    public final View backButton;
    public KycViewModel viewModel;

    private FragmentPremiumHouseholdNumberBinding(View root) {
        super(root);
        questionText = root.findViewById(R.id.question_text);
        answersGroup = root.findViewById(R.id.answers_group);
        nextButton = root.findViewById(R.id.next_button);
        backButton = root.findViewById(R.id.back_button);
    }

    public static FragmentPremiumHouseholdNumberBinding bind(View root) {
        return new FragmentPremiumHouseholdNumberBinding(root);
    }

    public void setViewModel(KycViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
