/*
 * Binds the country step of the KYC flow. It finds the country autocomplete, list, search field
 * and a proceed view. setViewModel makes a click on that view publish into proceedEvent whether
 * KycViewModel.country currently holds non-empty text.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class CountriesBinding extends ViewDataBinding {
    public final AutoCompleteTextView autoCompleteCountry;
    public final RecyclerView countriesRecycler;
    public final EditText countrySearch;
    private final View proceed;

    private CountriesBinding(View root) {
        super(root);
        autoCompleteCountry = root.findViewById(R.id.auto_complete_country);
        countriesRecycler = root.findViewById(R.id.countries_recycler);
        countrySearch = root.findViewById(R.id.country_search);
        proceed = root.findViewById(R.id.gotoNationality);
    }

    public static CountriesBinding bind(View root) {
        return new CountriesBinding(root);
    }

    /** The layout's bindings: Next goes on once a country is chosen. */
    public void setViewModel(KycViewModel viewModel) {
        // Each click posts a value, true or false. Null or "" gives false, and any non-empty text
        // such as "Kenya" gives true, so observers must check the boolean rather than just react
        // to the event.
        proceed.setOnClickListener(v -> viewModel.proceedEvent.setValue(viewModel.country.getValue() != null && !viewModel.country.getValue().isEmpty()));
    }
}
