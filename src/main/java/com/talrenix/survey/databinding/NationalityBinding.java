/*
 * Finds a nationality input, a country list and a search field, and links a proceed view to the
 * view model. After setViewModel(), each click on proceed reports whether a nationality has been
 * chosen; before that call the proceed view has no listener.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class NationalityBinding extends ViewDataBinding {
    public final AutoCompleteTextView nationalityInput;
    public final RecyclerView countryList;
    public final EditText countrySearch;
    /**
     * Private, because it is used only to attach the proceed check.
     */
    private final View proceed;

    private NationalityBinding(View root) {
        super(root);
        nationalityInput = root.findViewById(R.id.nationality_input);
        countryList = root.findViewById(R.id.country_list);
        countrySearch = root.findViewById(R.id.country_search);
        proceed = root.findViewById(R.id.gotonext);
    }

    public static NationalityBinding bind(View root) {
        return new NationalityBinding(root);
    }

    /** The layout's bindings: Next goes on once a nationality is chosen. */
    public void setViewModel(KycViewModel viewModel) {
        // Sets nationalityValid to true only when nationality is non-null and non-empty. Otherwise
        // it sets false; for example, an empty string gives false.
        proceed.setOnClickListener(v -> viewModel.nationalityValid.setValue(viewModel.nationality.getValue() != null && !viewModel.nationality.getValue().isEmpty()));
    }
}
