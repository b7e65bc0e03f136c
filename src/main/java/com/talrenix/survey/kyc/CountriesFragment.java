/*
 * Loads the country list from the server and lets the user pick a country in two ways: an
 * autocomplete field and a searchable recycler list. Both are filled only after a 200 response. A
 * pick posts the country name and/or code into the KycViewModel shared with the activity. When
 * that model's proceedEvent turns true on this destination, the flow moves on to the city screen.
 * A false proceedEvent raises the invalid-entry toast, except for the first false after each view
 * is created.
 */
package com.talrenix.survey.kyc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.Countries;
import com.talrenix.survey.kyc.model.Country;

import com.talrenix.survey.databinding.CountriesBinding;
import app.survey.core.kyc.KycViewModel;
import app.network.ApiClient;
import app.network.ApiService;
import com.talrenix.survey.ui.adapter.CountrySearchAdapter;
import com.talrenix.survey.ui.adapter.ItemClickListener;
import com.talrenix.survey.ui.adapter.CountryItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountriesFragment extends Fragment {

    /**
     * Cleared and refilled on each 200 response. The same list instance is posted to
     * viewModel.countries and given to the dropdown ArrayAdapter, so both hold this one list.
     */
    public List<String> countryNames = new ArrayList<>();
    /**
     * Gates the invalid-entry toast. The first false from proceedEvent only sets this flag, and
     * each later false shows the toast. Example: false, false, false gives no toast, then a toast,
     * then a toast.
     */
    public boolean errorShown = false;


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
        // Reset on every new view, so each recreated view swallows its first false again.
        errorShown = false;
        Set<String> selectedCountries = new HashSet<>();
        CountriesBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_countries, container, false);
        View v = binding.getRoot();

        // The host activity must hold a NavHostFragment under R.id.fragment. The cast and
        // getNavController rely on that.
        NavHostFragment navHostFragment =
                (NavHostFragment) requireActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fragment);
        final NavController navController = navHostFragment.getNavController();


        KycViewModel viewModel = null;
        if (getActivity() != null) {
            // Scoped to the activity, so this is the same KycViewModel instance the activity and
            // the other KYC fragments read and write.
            viewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        }
        if (viewModel != null) {
            // Step 5 selects no icon, because KYCActivity's step observers only react to 1, 2 and
            // 3.
            viewModel.step.postValue(5);
            KycViewModel finalViewModel1 = viewModel;
            viewModel.proceedEvent.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    Boolean pressed = (Boolean) o;
                    if (pressed != null) {
                        if (pressed) {
                            // Navigating by an action id that the current destination does not own
                            // throws in the Navigation library. The check stops a repeated true
                            // from firing after this screen has been left.
                            if (navController.getCurrentDestination().getId() == R.id.countriesFragment) {
                                navController.navigate(R.id.action_countriesFragment_to_cityFragment);
                                // Consumes the event. The observer ignores null, so re-observing
                                // later does not navigate a second time.
                                finalViewModel1.proceedEvent.postValue(null);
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
        binding.setViewModel(viewModel);
        Button proceedToNationality = v.findViewById(R.id.gotoNationality);
        Button backToAge = v.findViewById(R.id.backToAge);
        backToAge.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        AutoCompleteTextView autoCompleteTextView = v.findViewById(R.id.autoCompleteCountryTextView);
        // Kept disabled until the list arrives. A non-200 response or a failure leaves it
        // disabled.
        binding.autoCompleteCountry.setEnabled(false);
        KycViewModel finalViewModel = viewModel;
        ApiClient.getRetrofit().create(ApiService.class).getAllCountries().enqueue(new Callback<Countries>() {
            @Override
            public void onResponse(Call<Countries> call, Response<Countries> response) {
                // The response can arrive after the fragment is detached. Returning early keeps
                // requireContext and getActivity from being reached with no host.
                if (!isAdded()) return;
                // Only a 200 response fills the views; other codes and failures say so and leave
                // the field disabled and the recycler empty.
                if (response.code() == 200) {
                    // Kept for the click handlers below, which map a chosen display name back to
                    // the country's short name.
                    List<Country> data = response.body().getData();
                    countryNames.clear();
                    for (Country c : response.body().getData()) {
                        countryNames.add(c.getName());
                    }
                    finalViewModel.countries.postValue(countryNames);
                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_dropdown_item_1line, countryNames);
                    binding.autoCompleteCountry.setAdapter(adapter);
                    binding.autoCompleteCountry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.autoCompleteCountry.showDropDown();
                        }
                    });
                    // Threshold 1 shows suggestions after one typed character. The click listener
                    // above opens the full dropdown without any typing.
                    binding.autoCompleteCountry.setThreshold(1);
                    binding.autoCompleteCountry.setEnabled(true);
                    binding.autoCompleteCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            String selected = adapterView.getItemAtPosition(i).toString();
                            // The loop does not stop at the first match. If two countries share a
                            // name, each match posts a code and the last posted value is the one
                            // observers end up with.
                            for (Country c : data) {
                                if (c.getName().equals(selected)) {
                                    finalViewModel.countryCode.postValue(c.getShortName());
                                }
                            }
                        }
                    });
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext());
                    binding.countriesRecycler.setLayoutManager(mLayoutManager);
                    CountrySearchAdapter searchAdapter = new CountrySearchAdapter();
                    // Every country starts unselected in the search list, in the server's order.
                    for (String name : countryNames) searchAdapter.items.add(new CountryItem(name, false));
                    searchAdapter.filter("");
                    searchAdapter.itemClickListener = new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos, CountryItem countryItem) {
                            // setText on countrySearch fires the TextWatcher below synchronously,
                            // so filter runs with the chosen name first and then with "" on the
                            // next line. Example: picking "Chad" runs filter("Chad") and then
                            // filter("").
                            countryItem.selected = Boolean.TRUE;
                            binding.countrySearch.setText(countryItem.name);
                            searchAdapter.filter("");
                            searchAdapter.notifyDataSetChanged();
                            // Unlike the dropdown path, this path posts the country name as well
                            // as the code.
                            finalViewModel.country.postValue(countryItem.name);
                            for (Country c : data) {
                                if (c.getName().equals(countryItem.name)) {
                                    finalViewModel.countryCode.postValue(c.getShortName());
                                }
                            }
                            searchAdapter.notifyDataSetChanged();
                        }
                    };
                    binding.countrySearch.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            searchAdapter.filter(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    binding.countriesRecycler.setAdapter(searchAdapter);
                } else onFailure(call, null);
            }

            @Override
            public void onFailure(Call<Countries> call, Throwable t) {
                if (isAdded()) Toast.makeText(requireContext(), R.string.msg_get_data_fail, Toast.LENGTH_SHORT).show();
            }
        });
        return v;

    }
}
