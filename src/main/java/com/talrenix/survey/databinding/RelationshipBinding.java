/*
 * Finds a radio group of relationship choices and a proceed view. After setViewModel(), the
 * checked radio's label is copied into the view model, and each click on proceed reports whether a
 * choice exists.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class RelationshipBinding extends ViewDataBinding {
    private final RadioGroup relationshipGroup;
    private final View proceed;

    private RelationshipBinding(View root) {
        super(root);
        relationshipGroup = root.findViewById(R.id.relationship_group);
        proceed = root.findViewById(R.id.proceedtohobbies);
    }

    public static RelationshipBinding bind(View root) {
        return new RelationshipBinding(root);
    }

    /** The layout's bindings: the checked radio is the relationship status; Next goes on once one is chosen. */
    public void setViewModel(KycViewModel viewModel) {
        // The checked radio's label text becomes relationshipStatus, so the stored value follows
        // the displayed wording. For example, a radio labelled Single stores Single.
        relationshipGroup.setOnCheckedChangeListener((group, id) -> viewModel.relationshipStatus.setValue(((RadioButton) group.findViewById(id)).getText().toString()));
        // Sets relationshipValid to true only when relationshipStatus holds a non-null, non-empty
        // label, and to false otherwise.
        proceed.setOnClickListener(v -> viewModel.relationshipValid.setValue(viewModel.relationshipStatus.getValue() != null && !viewModel.relationshipStatus.getValue().isEmpty()));
    }
}
