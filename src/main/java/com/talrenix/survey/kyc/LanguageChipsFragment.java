/*
 * Fetches the language list and shows it in a searchable recycler. The LanguageAdapter receives
 * the chip group and the shared KycViewModel. The user's query filters the adapter's items by
 * English or native name, with case ignored. A fresh empty selection map is posted on each
 * successful load. The screen posts step 7. When languageProceed turns true on this destination,
 * the fragment navigates with a KycPostAction built from the model's current kycPost. Errors
 * follow the same rule as the other steps: the first false after each view creation is absorbed,
 * and later false values toast. Network failures and non-200 responses both end in the same
 * data-fail toast. Nothing is bound to the list or posted to the model in that case.
 */
package com.talrenix.survey.kyc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCPost;
import com.talrenix.survey.kyc.model.Language;
import com.talrenix.survey.kyc.model.Languages;

import com.talrenix.survey.databinding.LanguageChipsBinding;
import app.survey.core.kyc.KycPostAction;
import app.survey.core.kyc.KycViewModel;
import app.survey.core.kyc.adapter.LanguageAdapter;
import app.survey.core.kyc.adapter.LanguageItem;
import app.network.ApiClient;
import app.network.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageChipsFragment extends Fragment {

    /**
     * The first false from languageProceed only sets this, and later false values show the
     * invalid-entry toast.
     */
    public boolean errorShown = false;
    public LinearLayoutManager layoutManager;
    /**
     * Assigned only after a 200 response. The query listener reads this field, so it depends on
     * that assignment.
     */
    public LanguageAdapter languageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset per view, so the first false after recreation is absorbed again.
        errorShown = false;
        LanguageChipsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_language_chips, container, false);
        View v = binding.getRoot();
        NavHostFragment navHostFragment =
                (NavHostFragment) requireActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fragment);
        final NavController navController = navHostFragment.getNavController();
        KycViewModel viewModel = null;
        if (getActivity() != null) {
            // The activity-scoped model is the same instance that KYCActivity and the other steps
            // use.
            viewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
            binding.setViewModel(viewModel);
            KycViewModel finalViewModel1 = viewModel;
            ApiService api = ApiClient.getRetrofit().create(ApiService.class);
            api.getLanguages().enqueue(new Callback<Languages>() {
                @Override
                public void onResponse(Call<Languages> call, Response<Languages> response) {
                    // The response may land after detach. Returning early avoids requireContext
                    // with no host.
                    if (!isAdded()) return;
                    if (response.code() != 200) {
                        // A non-200 code reuses onFailure with a null throwable and returns before
                        // anything is posted or bound.
                        onFailure(call, null);
                        return;
                    }
                    List<String> names = new ArrayList<>();
                    List<Language> languages = new ArrayList<>();
                    for (Language language : response.body().getData()) {
                        languages.add(language);
                        names.add(language.getName());
                    }
                    // The full list of Language objects goes to the model, in server order.
                    finalViewModel1.languages.postValue(languages);

                    List<LanguageItem> languageItems = new ArrayList<>();
                    for (Language language : languages) {
                        // Each item starts unselected and carries both names, which the search
                        // below matches against.
                        languageItems.add(new LanguageItem(language.getName(), language.getNativeName(), false));
                    }
                    layoutManager = new LinearLayoutManager(requireContext());
                    binding.languagesRecycler.setLayoutManager(layoutManager);

                    // Each successful load posts a new empty map to selectedLanguages, which
                    // replaces any earlier selection held in the model.
                    @SuppressLint("UseSparseArrays") HashMap<Integer, String> selectedMap = new HashMap<>();
                    // The listener reads languageAdapter only when the text changes. The adapter
                    // is assigned later in this same callback, before any text change can be
                    // handled.
                    binding.languageSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // Returning false leaves submit to SearchView's default handling.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Rebuilds filteredItems from allItems on every change. An empty query
                            // restores all items. Otherwise an item matches when the lowercased
                            // query is a substring of its lowercased name or native name. Example:
                            // "SP" becomes "sp" and matches "Spanish".
                            languageAdapter.filteredItems.clear();
                            if (newText.isEmpty()) {
                                languageAdapter.filteredItems.addAll(languageAdapter.allItems);
                            } else {
                                String lowerCase = newText.toLowerCase();
                                for (LanguageItem item : languageAdapter.allItems) {
                                    if (item.name.toLowerCase().contains(lowerCase) || item.nativeName.toLowerCase().contains(lowerCase)) {
                                        languageAdapter.filteredItems.add(item);
                                    }
                                }
                            }
                            languageAdapter.notifyDataSetChanged();
                            // Returning false lets SearchView continue its default handling.
                            return false;
                        }
                    });
                    languageAdapter = new LanguageAdapter(languageItems, binding.chipGroup, finalViewModel1);
                    binding.languagesRecycler.setAdapter(languageAdapter);
                    finalViewModel1.selectedLanguages.postValue(selectedMap);
                }

                @Override
                public void onFailure(Call<Languages> call, Throwable t) {
                    if (isAdded()) Toast.makeText(requireContext(), R.string.msg_get_data_fail, Toast.LENGTH_SHORT).show();
                }
            });

        }
        if (viewModel != null) {
            // Step 7 selects no icon, because KYCActivity reacts only to steps 1 to 3.
            viewModel.step.postValue(7);
            KycViewModel finalViewModel = viewModel;
            viewModel.languageProceed.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    Boolean pressed = (Boolean) o;
                    if (pressed != null) {
                        if (pressed) {
                            if (navController.getCurrentDestination().getId() == R.id.languageChipsFragment) {
                                // kycPost must already hold a value when proceed turns true.
                                // requireNonNull throws NullPointerException otherwise.
                                KYCPost post = Objects.requireNonNull(finalViewModel.kycPost.getValue());
                                KycPostAction action = new KycPostAction(post);
                                // The action object supplies both the destination and the KYCPost
                                // argument.
                                navController.navigate(action);
                                // Posting null consumes the event, and the observer skips null.
                                finalViewModel.languageProceed.postValue(null);
                            }
                        }
                        if (!pressed) {
                            if (errorShown) {
                                if (isAdded()) {
                                    Toast.makeText(requireActivity(), R.string.invalid_entry, Toast.LENGTH_SHORT).show();
                                }
                            } else errorShown = true;
                        }
                    }
                }
            });
        }
        Button backToDept = v.findViewById(R.id.backToDept);
        // Back uses the activity's back handling.
        backToDept.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        return v;
    }
}
