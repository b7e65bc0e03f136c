/*
 * Finds the language list, the search field and the chip group of a language picker, and links its
 * proceed view to the view model. The proceed view does nothing until setViewModel() is called,
 * because only that method attaches its click listener.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class LanguageChipsBinding extends ViewDataBinding {
    public final RecyclerView languagesRecycler;
    public final SearchView languageSearch;
    public final ChipGroup chipGroup;
    /**
     * Private, because only setViewModel() uses it to attach the proceed check.
     */
    private final View proceed;

    private LanguageChipsBinding(View root) {
        super(root);
        languagesRecycler = root.findViewById(R.id.languages_recycler);
        languageSearch = root.findViewById(R.id.language_search);
        chipGroup = root.findViewById(R.id.chip_group);
        proceed = root.findViewById(R.id.language_proceed);
    }

    public static LanguageChipsBinding bind(View root) {
        return new LanguageChipsBinding(root);
    }

    /** The layout's bindings: Next goes on once a language is chosen. */
    public void setViewModel(KycViewModel viewModel) {
        // Each click writes a result to languageProceed: true when selectedLanguages holds a
        // non-null, non-empty value, and false otherwise. Observers therefore get a verdict on
        // every tap, not only on success.
        proceed.setOnClickListener(v -> viewModel.languageProceed.setValue(viewModel.selectedLanguages.getValue() != null && !viewModel.selectedLanguages.getValue().isEmpty()));
    }
}
