/*
 * Binds the gender step of the KYC flow to KycViewModel through a radio group and a proceed view.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class GenderBinding extends ViewDataBinding {
    private final RadioGroup genderGroup;
    private final View proceed;

    private GenderBinding(View root) {
        super(root);
        genderGroup = root.findViewById(R.id.gender_group);
        proceed = root.findViewById(R.id.proceedToExpereince);
    }

    public static GenderBinding bind(View root) {
        return new GenderBinding(root);
    }

    /** The layout's bindings: the checked radio is the gender; Next goes on once one is chosen. */
    public void setViewModel(KycViewModel viewModel) {
        // The stored gender is the checked button's label text, so a button reading "Female"
        // stores "Female". Changing a label therefore changes the stored value.
        genderGroup.setOnCheckedChangeListener((group, id) -> viewModel.gender.setValue(((RadioButton) group.findViewById(id)).getText().toString()));
        // Posts true when gender holds non-empty text, for example after a labelled radio button
        // was checked. It posts false while nothing is chosen.
        proceed.setOnClickListener(v -> viewModel.genderProceed.setValue(viewModel.gender.getValue() != null && !viewModel.gender.getValue().isEmpty()));
    }
}
