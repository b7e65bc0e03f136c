/*
 * Binds the age step of the KYC flow. The date and age texts are exposed, and a click on the
 * proceed view validates KycViewModel.age.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class FragmentAgeBinding extends ViewDataBinding {
    public final TextView dateInput, ageText;
    private final View proceed;

    private FragmentAgeBinding(View root) {
        super(root);
        dateInput = root.findViewById(R.id.date_input);
        ageText = root.findViewById(R.id.age_text);
        proceed = root.findViewById(R.id.onClickToHobbies);
    }

    public static FragmentAgeBinding bind(View root) {
        return new FragmentAgeBinding(root);
    }

    /** The layout's bindings: Next checks the age against the minimum of 14. */
    public void setViewModel(KycViewModel viewModel) {
        proceed.setOnClickListener(v -> {
            String age = viewModel.age.getValue();
            // The && short-circuits, so null or "" give false without parsing. Otherwise "13"
            // gives false, while "14" or "30" gives true.
            viewModel.ageValid.setValue(age != null && !age.isEmpty() && Integer.parseInt(age) >= 14);
        });
    }
}
