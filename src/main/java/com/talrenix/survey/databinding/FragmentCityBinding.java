/*
 * Binds the city step of the KYC flow. It finds the city autocomplete, list, search field and a
 * proceed view. A click on that view publishes into isCityValid whether KycViewModel.city holds
 * non-empty text.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class FragmentCityBinding extends ViewDataBinding {
    public final AutoCompleteTextView cityInput;
    public final RecyclerView cityList;
    public final EditText searchInput;
    private final View proceed;

    private FragmentCityBinding(View root) {
        super(root);
        cityInput = root.findViewById(R.id.city_input);
        cityList = root.findViewById(R.id.city_list);
        searchInput = root.findViewById(R.id.search_input);
        // Found by the id gotoNationality, the same id CountriesBinding uses. A layout without it
        // leaves proceed null, and setViewModel then fails when attaching the listener.
        proceed = root.findViewById(R.id.gotoNationality);
    }

    public static FragmentCityBinding bind(View root) {
        return new FragmentCityBinding(root);
    }

    /** The layout's bindings: Next goes on once a city is chosen. */
    public void setViewModel(KycViewModel viewModel) {
        proceed.setOnClickListener(v -> viewModel.isCityValid.setValue(viewModel.city.getValue() != null && !viewModel.city.getValue().isEmpty()));
    }
}
