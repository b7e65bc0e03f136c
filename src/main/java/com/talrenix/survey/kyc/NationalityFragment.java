/*
 * Shows the nationality step of the form: it loads the country list from the server, fills both an
 * autocomplete field and a searchable list with the names, and writes the chosen name and its
 * short code into the activity-wide KycViewModel. Moving on is driven by the view model, not by
 * this screen. When nationalityValid turns true while this screen is current, the observer
 * navigates to the countries step and clears the flag; a false raises a toast, except the first
 * one after the view is built. The input stays disabled until the list arrives, and the network
 * callbacks check isAdded before touching the activity.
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
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.talrenix.survey.databinding.NationalityBinding;
import app.survey.core.kyc.KycViewModel;
import app.network.ApiClient;
import app.network.ApiService;
import com.talrenix.survey.ui.adapter.CountrySearchAdapter;
import com.talrenix.survey.ui.adapter.ItemClickListener;
import com.talrenix.survey.ui.adapter.CountryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NationalityFragment extends Fragment {
    /**
     * Names in server order; this same list object is given to the dropdown adapter, used to build
     * the search items and posted to nationalityList, and it is cleared before each load so a
     * second response does not add duplicates.
     */
    public List<String> countryNames = new ArrayList<>();
    // The first invalid result after the view is created is skipped without a toast.
    public boolean errorShown = false;



    public NationalityFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reset each time the view is built, so each visit to this screen skips its first false
        // again.
        errorShown = false;
        NationalityBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nationality, container, false);
        final View view = binding.getRoot();


        NavHostFragment navHostFragment = (NavHostFragment) requireActivity().getSupportFragmentManager().findFragmentById(R.id.fragment);

        final NavController navController = navHostFragment.getNavController();


        KycViewModel kycViewModel = null;
        if (getActivity() != null) {
            // Scoped to the activity, so every step fragment gets this one view model and the
            // answers carry across screens.
            kycViewModel = ViewModelProviders.of(getActivity()).get(KycViewModel.class);
        }
        if (kycViewModel != null) {
            // Marks this as step 4; the relationship step before it posts 3.
            kycViewModel.step.postValue(4);
            final KycViewModel finalKycViewModel = kycViewModel;
            // Bound to the view's lifecycle, so the observer goes away with the view and a fresh
            // one is added on the next onCreateView.
            kycViewModel.nationalityValid.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    Boolean valid = (Boolean) o;
                    if (valid != null) {
                        if (valid){
                            // The destination check keeps a repeated true from calling this
                            // screen's action after navigation has already left it, where that
                            // action does not apply.
                            if (navController.getCurrentDestination().getId() == R.id.nationalityFragment) {
                                navController.navigate(R.id.action_nationalityFragment_to_countriesFragment);
                                // Clearing to null means the observer added when the user comes
                                // back is not handed the old true and sent forward at once.
                                finalKycViewModel.nationalityValid.postValue(null);
                            }
                        }
                        if (!valid) {
                            // The first false, such as a value the model still holds when the
                            // observer attaches, only sets the flag; each later false shows the
                            // toast.
                            if (errorShown) {
                                if (NationalityFragment.this.isAdded()) {
                                    Toast.makeText(requireActivity(), R.string.invalid_entry, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                errorShown = true;
                            }
                        }

                    }
                }
            });


        }
        binding.setViewModel(kycViewModel);
        Button next = view.findViewById(R.id.gotonext);
        Button back = view.findViewById(R.id.backToAge);



        back.setOnClickListener((v) -> requireActivity().onBackPressed());

        ApiService service = ApiClient.getRetrofit().create(ApiService.class);

        // Kept disabled until the country list and its adapter are in place, so nothing can be
        // typed without suggestions.
        binding.nationalityInput.setEnabled(false);
        final KycViewModel finalKycViewModel1 = kycViewModel;
        service.getAllCountries().enqueue(new Callback<Countries>() {
            @Override
            public void onResponse(Call<Countries> call, Response<Countries> response) {
                // The reply can come after the fragment has been removed; without this check,
                // getActivity and requireContext below would be null or throw.
                if (!isAdded()) return;
                // Only 200 counts as success; any other code goes to onFailure with a null
                // throwable.
                if (response.code() == 200) {

                    countryNames.clear();
                    for(Country country: response.body().getData()){

                        countryNames.add(country.getName());
                    }





                    final List<Country> countries = response.body().getData();

                    // postValue stores the list on the main thread later, so observers see it
                    // after this callback returns.
                    finalKycViewModel1.nationalityList.postValue(countryNames);



                    ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(
                            Objects.requireNonNull(getActivity()), android.R.layout.simple_dropdown_item_1line, countryNames);


                    binding.nationalityInput.setAdapter(countryAdapter);

                    binding.nationalityInput.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap opens the full list even when the field is empty, which the
                            // threshold alone would not do.
                            binding.nationalityInput.showDropDown();
                        }
                    });
                    binding.nationalityInput.setThreshold(1);

                    binding.nationalityInput.setEnabled(true);


                    binding.nationalityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The clicked text is matched back to a Country by exact name to find
                            // its short code.
                            String clicked = parent.getItemAtPosition(position).toString();

                            // Each match posts its code, so if two countries share a name the last
                            // one's code is the value kept.
                            for(Country country: countries){
                                if (country.getName().equals(clicked)){
                                    finalKycViewModel1.nationalityCode.postValue(country.getShortName());
                                }
                            }

                        }
                    });



                    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                    binding.countryList.setLayoutManager(layoutManager);
                    final CountrySearchAdapter countrySearchAdapter = new CountrySearchAdapter();
                    for (String name : countryNames) countrySearchAdapter.items.add(new CountryItem(name, false));
                    // Applies the empty query before the list is attached; the text watcher below
                    // runs the same filter with each edit of the search field.
                    countrySearchAdapter.filter("");

                    countrySearchAdapter.itemClickListener = new ItemClickListener() {
                        @Override
                        public void onItemClick(View v, final int position, CountryItem countryItem) {
                            countryItem.selected = true;
                            // setText fires the text watcher at once, which filters by the picked
                            // name; the filter with the empty query on the next line runs after
                            // that.
                            binding.countrySearch.setText(countryItem.name);
                            countrySearchAdapter.filter("");
                            countrySearchAdapter.notifyDataSetChanged();
                            // This path posts both the name and the code, while the dropdown's
                            // click listener posts the code alone.
                            finalKycViewModel1.nationality.postValue(countryItem.name);

                            for(Country country: countries){
                                if (country.getName().equals(countryItem.name)){
                                    finalKycViewModel1.nationalityCode.postValue(country.getShortName());
                                }
                            }



                            countrySearchAdapter.notifyDataSetChanged();
                        }
                    };

                    binding.countrySearch.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            countrySearchAdapter.filter(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    binding.countryList.setAdapter(countrySearchAdapter);
                } else onFailure(call, null);
            }

            // A failure or another code says so, and the input stays disabled.
            @Override
            public void onFailure(Call<Countries> call, Throwable t) {
                if (isAdded()) Toast.makeText(requireContext(), R.string.msg_get_data_fail, Toast.LENGTH_SHORT).show();
            }
        });

        // Returned at once; the lists fill in when the network reply arrives.
        return view;

    }

}
