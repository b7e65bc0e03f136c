/*
 * Lets the user pick a city in the country stored in the shared KycViewModel. On view creation it
 * requests the city list through the Retrofit ApiService, then fills an autocomplete field and a
 * searchable list from it, and either selection writes the name to the view model's city. An
 * observer on isCityValid goes on to the language step on true and shows an invalid-entry toast on
 * false results after the first. The autocomplete stays disabled until the list arrives, and a
 * non-200 reply or a failed request shows a load-failure toast instead.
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

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.Cities;

import com.talrenix.survey.databinding.FragmentCityBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.kyc.KycViewModel;
import com.talrenix.survey.ui.adapter.CountryItem;
import com.talrenix.survey.ui.adapter.CountrySearchAdapter;
import com.talrenix.survey.ui.adapter.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityFragment extends Fragment {

    /**
     * Reset in onCreateView, so the first false after each new view is silent.
     */
    public boolean warningShown = false;
    /**
     * Backs the autocomplete ArrayAdapter and seeds the searchable list.
     */
    public List<String> cities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        KycViewModel kycViewModel = null;
        warningShown = false;
        FragmentCityBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_city, container, false);

        View view = binding.getRoot();



        NavHostFragment navHostFragment = (NavHostFragment) requireActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        NavController navController = navHostFragment.getNavController();

        if(getActivity() != null){
            kycViewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        }

        if(kycViewModel !=null){

            KycViewModel finalKycViewModel1 = kycViewModel;

            // Reports step 6 to the shared view model.
            kycViewModel.step.postValue(6);


            // Bound to this view's lifecycle, so it goes with the view and each view has one
            // observer.
            kycViewModel.isCityValid.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean result){
                    if(result == null){

                    }else{
                        if(result){
                            // Same guard as the age screen: the action is only valid while this
                            // screen is the current destination.
                            if(navController.getCurrentDestination().getId() == R.id.cityFragment){

                                navController.navigate(R.id.action_cityFragment_to_languageChipsFragment);

                                // Consumes the true once navigation has started.
                                finalKycViewModel1.isCityValid.postValue(null);
                            }
                        }

                        if(!result){
                            if(warningShown){
                                // requireActivity throws once detached, so the toast is skipped
                                // then.
                                if(isAdded())
                                    Toast.makeText(requireActivity(), R.string.invalid_entry,
                                            Toast.LENGTH_SHORT).show();
                            }else{
                                warningShown = true;
                            }
                        }
                    }
                }
            });
        }


        binding.setViewModel(kycViewModel);

        Button gotoNationality = view.findViewById(R.id.gotoNationality);

        Button backToAge =view.findViewById(R.id.backToAge);
        backToAge.setOnClickListener(view1 -> {
            getActivity().onBackPressed();
        });
        // Disabled until the city list arrives; the response handler enables it.
        binding.cityInput.setEnabled(false);

        KycViewModel finalKycViewModel = kycViewModel;
        // Reads countryCode once, as it stands when the view is created.
        ApiClient.getRetrofit().create(ApiService.class).getCities(kycViewModel.countryCode.getValue())
                .enqueue(new Callback<Cities>(){
                    @Override
                    public void onResponse(Call<Cities> call, Response<Cities> response){
                        // The reply can arrive after the fragment is gone, when the binding and
                        // context must not be used.
                        if (!isAdded()) return;

                        // Only exactly 200 fills the lists. Other codes say so, as a failure does.
                        if(response.code() == 200){
                            // Cleared first, so a second reply does not append duplicates.
                            cities.clear();

                            for(String city : response.body().getData() ){
                                cities.add(city);
                            }

                            // The adapter reads the same cities list filled above.
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()),
                                    android.R.layout.simple_dropdown_item_1line, cities);

                            binding.cityInput.setAdapter(arrayAdapter);

                            binding.cityInput.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A tap opens the full drop-down before anything is typed.
                                    binding.cityInput.showDropDown();
                                }
                            });
                            // Suggestions start from the first typed character.
                            binding.cityInput.setThreshold(1);

                            binding.cityInput.setEnabled(true);

                            binding.cityInput.setOnItemClickListener(
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent,
                                                                View view, int position, long id){
                                            String selected = parent.getItemAtPosition(position).toString();
                                            // The chosen text becomes the view model's city,
                                            // posted to the main thread.
                                            finalKycViewModel.city.postValue(selected);
                                             }
                                    });

                            //Full List of cities

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                            binding.cityList.setLayoutManager(linearLayoutManager);

                            CountrySearchAdapter countrySearchAdapter = new CountrySearchAdapter();
                            // Each city starts unselected in the searchable list.
                            for (String name : cities) countrySearchAdapter.items.add(new CountryItem(name, false));
                            countrySearchAdapter.filter("");
                            countrySearchAdapter.itemClickListener = new ItemClickListener() {

                                @Override
                                public void onItemClick(View view, int position, CountryItem item) {
                                    item.selected = Boolean.TRUE;

                                    // setText fires the TextWatcher below at once, so the list is
                                    // first filtered by this name and the next line filters it
                                    // again.
                                    binding.searchInput.setText(item.name);


                                    countrySearchAdapter.filter("");

                                    countrySearchAdapter.notifyDataSetChanged();

                                    // Both selection paths write to the same city value.
                                    finalKycViewModel.city.postValue(item.name);

                                    countrySearchAdapter.notifyDataSetChanged();

                                }
                            };

                            binding.searchInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1,
                                                              int arg2, int arg3){
                                }

                                @Override
                                public void onTextChanged(CharSequence arg0, int arg1,
                                                          int arg2, int arg3){
                                    // Each change re-filters by the field's whole current text.
                                    countrySearchAdapter.filter(arg0.toString());


                                }

                                @Override
                                public void afterTextChanged(Editable arg0) {
                                }
                            });
                            // Attached last, once the items and click listener are in place.
                            binding.cityList.setAdapter(countrySearchAdapter);

                        } else onFailure(call, null);
                    }

                    @Override
                    public void onFailure(Call<Cities> call, Throwable t){
                        // Also reached for any non-200 reply, with a null throwable that is not
                        // read here.
                        if (isAdded()) Toast.makeText(requireContext(), R.string.msg_get_data_fail, Toast.LENGTH_SHORT).show();
                    }
                });


        return view;
    }
}
