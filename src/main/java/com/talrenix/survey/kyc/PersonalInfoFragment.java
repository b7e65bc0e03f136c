/*
 * Runs a three-step personal-details form inside KYCActivity. Step one takes gender and
 * relationship status, step two the birth date, and step three nationality, country of residence,
 * city and spoken languages before the form is submitted through KycViewModel. onCreateView loads
 * countries and languages over Retrofit and wires pickers and option lists that post each choice
 * to the view model's LiveData. Observers turn those values into derived codes and button states.
 * stepIndex, which the back-press callback from onCreate also reads, tracks the visible step, and
 * a saved Kyc, when present, prefills every step and makes submission ask for confirmation.
 */
package com.talrenix.survey.kyc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.Cities;
import com.talrenix.survey.kyc.model.Countries;
import com.talrenix.survey.kyc.model.Country;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.kyc.model.Language;
import com.talrenix.survey.kyc.model.Languages;
import com.talrenix.survey.kyc.views.ToggleButtonGroupTableLayout;
import com.talrenix.survey.registration_and_login.EnterMobileActivity;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import app.helper.common.format.date.util.EmailValidator;
import com.talrenix.survey.databinding.PersonalInfoBinding;
import app.survey.core.kyc.KycViewModel;
import app.core.shared.kyc.KycStatusObserver;
import app.core.shared.kyc.SelectionDialog;
import app.core.shared.kyc.SelectionListener;
import app.core.shared.kyc.UserInfoCallback;
import app.network.ApiClient;
import app.network.ApiService;
import com.talrenix.survey.ui.adapter.CountryItem;
import app.core.shared.widget.list.OptionsAdapter;
import prefs.AppPreferences;
import app.survey.core.util.LoadingDialogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on onAttach having set activity before onCreateView runs, because the shared view model,
 * dialogs and toasts are all built from it.
 */
public class PersonalInfoFragment extends Fragment {

    public PersonalInfoBinding binding;
    public KycViewModel viewModel;
    /**
     * Set in onAttach by casting the host context, so attaching this fragment to any host other
     * than KYCActivity throws ClassCastException.
     */
    public KYCActivity activity;
    public AlertDialog alertDialog;
    /**
     * Holds the birth date being edited. It starts at the current moment, the date picker and
     * saved Kyc write into it, and refreshBirthDate reads it.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Filled when the countries response arrives; nationality and residence dialogs both draw
     * their names from this one list.
     */
    public List<String> countryNames = new ArrayList<>();
    /**
     * Receives the same Country objects as residenceCountries and is used only to turn a chosen
     * nationality name into its short name.
     */
    public List<Country> nationalityCountries = new ArrayList<>();
    public List<Country> residenceCountries = new ArrayList<>();
    /**
     * Null means cities for the current country have not been fetched yet; the country observer
     * resets it so the next city tap fetches again.
     */
    public List<String> cityNames = null;
    /**
     * Maps each language name to its native name; the languages response replaces the whole map,
     * and the native names become the language dialog's items.
     */
    public Map<String, String> languageNames = new HashMap<>();
    /**
     * These option lists are handed to showSelectionDialog: null makes it build a fresh list from
     * current names and the saved Kyc, while a non-null list is shown as it is.
     */
    public ArrayList<CountryItem> nationalityOptions = null;
    public ArrayList<CountryItem> residenceOptions = null;
    public ArrayList<CountryItem> cityOptions = null;
    public ArrayList<CountryItem> languageOptions = null;
    /**
     * 0, 1 and 2 stand for steps one, two and three; the next buttons raise it and the back
     * callback lowers it.
     */
    public int stepIndex = 0;
    public SelectionDialog selectionDialog = null;

    /**
     * The selection type chooses the source list, title, preselection rule and single- or
     * multi-select mode in showSelectionDialog, and is passed on to SelectionListener.
     */
    final static int SELECTION_TYPE_NATIONALITY = 0;
    final static int SELECTION_TYPE_RESIDENCE = 1;
    final static int SELECTION_TYPE_CITY = 2;
    final static int SELECTION_TYPE_LANGUAGE = 3;

    /**
     * Pushes the date held in the fragment's calendar into every place that shows or stores it:
     * the age string, the Kyc's age field, birthDate via EmailValidator.formatDate, and the
     * dd-MM-yyyy display text. LiveData is updated with postValue, so observers see the change
     * later, while birthDateText is set at once.
     */
    public static void refreshBirthDate(PersonalInfoFragment personalInfoFragment, KycViewModel viewModel) {
        Calendar todayCD = Calendar.getInstance(new Locale("en"));
        // Age here is only the difference in calendar years, so someone whose birthday is still to
        // come this year counts one year older than they are; the step two button does the exact
        // check.
        int myage = todayCD.get(Calendar.YEAR) - personalInfoFragment.calendar.get(Calendar.YEAR);
        viewModel.age.postValue(String.valueOf(myage));

        // The Kyc keeps the birth date in its age field, in the form EmailValidator.formatDate
        // produces.
        if (personalInfoFragment.viewModel.kyc.getValue() != null) {
            personalInfoFragment.viewModel.kyc.getValue().setAge(EmailValidator.formatDate(personalInfoFragment.calendar.getTime()));
        }
        Date myDate = personalInfoFragment.calendar.getTime();
        viewModel.birthDate.postValue(EmailValidator.formatDate(myDate));

        // dd-MM-yyyy is the form that the birthDateDisplay regex checks and that the step two
        // button splits on dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formatedDate = sdf.format(myDate);

        personalInfoFragment.binding.birthDateText.setText(formatedDate);
        viewModel.birthDateDisplay.postValue(formatedDate);
    }

    /**
     * Builds or reuses the option list for one selection type, marks the values already saved in
     * the Kyc, and opens a SelectionDialog whose SelectionListener reports the choice back to this
     * fragment.
     */
    public final void showSelectionDialog(ArrayList<CountryItem> oldOptions, int typeOfSelection) {
        // Returns early only when a dialog is already showing and the activity is also finishing.
        if (selectionDialog != null && selectionDialog.isShowing() && activity.isFinishing()) {
            return;
        }
        String title = null;
        // build the options list
        ArrayList<CountryItem> options;
        if (oldOptions == null) {
            options = new ArrayList<CountryItem>();
            List<String> mOptions = new ArrayList<String>();
            Map<String, String> mLangOptions = new HashMap<>();
            // Nationality and residence both list countryNames and differ only in title and in
            // which Kyc field marks the preselection.
            if (typeOfSelection == SELECTION_TYPE_NATIONALITY) {
                mOptions = countryNames;
                title = getString(R.string.what_country_are_you_originally_from);
            } else if (typeOfSelection == SELECTION_TYPE_RESIDENCE) {
                title = getString(R.string.in_which_country_live);
                mOptions = countryNames;
            } else if (typeOfSelection == SELECTION_TYPE_CITY) {
                title = getString(R.string.in_Which_city_live);
                mOptions = cityNames;
            } else if (typeOfSelection == SELECTION_TYPE_LANGUAGE) {
                title = getString(R.string.what_languages_can_you_speak);
                Map<String, String> hashMap = languageNames;
                String[] languages = hashMap.keySet().toArray(new String[hashMap.keySet().size()]);
                for (int i = 0; i < languages.length; i++) {
                    String language = hashMap.get(languages[i]);
                    boolean isSelected = false;
                    if (options.size() > 0 && options.contains(language)) {
                        isSelected = true;
                    }
                    options.add(new CountryItem(language, isSelected));
                }
            }
            // Every type other than language copies its names from the chosen list in order.
            if (typeOfSelection != SELECTION_TYPE_LANGUAGE) {
                for (int i = 0; i < mOptions.size(); i++) {
                    String name = mOptions.get(i);
                    boolean isSelected = false;
                    if (!options.isEmpty() && options.contains(name)) {
                        isSelected = true;
                    }
                    options.add(new CountryItem(name, isSelected));
                }
            }

            // check if already selected
            if (viewModel.kyc.getValue() != null) {
                Kyc kyc = viewModel.kyc.getValue();
                for(CountryItem item: options){
                    switch (typeOfSelection){
                        case SELECTION_TYPE_NATIONALITY:
                            if(item.name.equalsIgnoreCase(kyc.getNationality())){
                                item.selected = true;
                            }
                            break;
                        case SELECTION_TYPE_RESIDENCE:
                            if(item.name.equalsIgnoreCase(kyc.getCountry())){
                                item.selected = true;
                            }
                            break;
                        case SELECTION_TYPE_CITY:
                            if(item.name.equalsIgnoreCase(kyc.getCity())){
                                item.selected = true;
                            }
                            break;
                        case SELECTION_TYPE_LANGUAGE:
                            int langCount = kyc.getLanguages().size();
                            for(int index = 0; index < langCount; index++){
                                if(item.name.equalsIgnoreCase(kyc.getLanguages().get(index))){
                                    item.selected = true;
                                }
                            }
                            break;
                    }
                }
            }
        }else{
            // A reused list keeps whatever selection state it already carries, and title stays
            // null in this case.
            options = oldOptions;
        }
        if(activity != null) {
            // The dialog also receives languageNames and the current Kyc; SelectionListener gets
            // this fragment and the type so the result lands in the matching field.
            selectionDialog = new SelectionDialog(activity, options, title, null, typeOfSelection, languageNames, viewModel.kyc.getValue());
            selectionDialog.selectionListener = new SelectionListener(PersonalInfoFragment.this, typeOfSelection);
            getString(R.string.search);
            // Only languages allow several choices; every other type picks one value.
            if(typeOfSelection == SELECTION_TYPE_LANGUAGE){
                selectionDialog.multiSelect = true;
            }else{
                selectionDialog.multiSelect = false;
            }
        }
        selectionDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Scoped to the activity, so every fragment of KYCActivity shares this same KycViewModel
        // and its LiveData.
        viewModel = ViewModelProviders.of(activity).get(KycViewModel.class);

        // The loading dialog covers only the countries request; both of its callbacks dismiss it
        // unless the activity is finishing.
        LoadingDialogHelper.getInstance().show(activity);
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        // On HTTP 200 each country is appended to both country lists and its name to countryNames;
        // any other code or a failure leaves the lists unchanged.
        apiService.getAllCountries().enqueue(new Callback<Countries>() {
            @Override
            public void onResponse(Call<Countries> call, Response<Countries> response) {
                if (!activity.isFinishing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }
                if(response.code() == 200){
                    Countries countries = response.body();
                    for(Country country: countries.getData()){
                        nationalityCountries.add(country);
                        residenceCountries.add(country);
                        countryNames.add(country.getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<Countries> call, Throwable t) {
                if (!activity.isFinishing()) {
                    LoadingDialogHelper.getInstance().dismiss();
                }
            }
        });

        // The language map is rebuilt from scratch, and the list is posted to viewModel.languages,
        // which step three autofill searches by index. A failed request changes nothing.
        apiService.getLanguages().enqueue(new Callback<Languages>() {
            @Override
            public void onResponse(Call<Languages> call, Response<Languages> response) {
                languageNames = new HashMap<>();
                ArrayList<Language> languages = new ArrayList<>();
                if (response.body() != null) {
                    for (Language language : response.body().getData()) {
                        languages.add(language);
                        languageNames.put(language.getName(), language.getNativeName());
                    }
                }
                viewModel.languages.postValue(languages);
            }

            @Override
            public void onFailure(Call<Languages> call, Throwable t) {

            }
        });

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personal_info, container, false);

        binding.relationshipGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        final View root = binding.getRoot();

        binding.setViewModel(viewModel);

        // A false value shows the minimum-age toast once and is then reset to null so the same
        // false is not reported again.
        viewModel.ageValid.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                Boolean mValue = (Boolean) value;
                if(mValue != null && !mValue){
                    Toast.makeText(activity, R.string.above_min_age, Toast.LENGTH_SHORT).show();
                    viewModel.ageValid.postValue(null);
                }
            }
        });

        // Sets the default locale to English; the SimpleDateFormat instances below take the
        // default locale, so their output follows this setting.
        Locale.setDefault(new Locale("en"));
        // The picked year, month and day overwrite the calendar's date fields, and
        // refreshBirthDate then spreads the new date everywhere.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                refreshBirthDate(PersonalInfoFragment.this, viewModel);
            }
        };
        binding.birthDateText.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // With a saved Kyc, the calendar is first reset to the stored birth date, so the
                // picker opens there and any earlier pick is replaced.
                if(viewModel.kyc.getValue() != null){
                    Date date = EmailValidator.parseDate(viewModel.kyc.getValue().getAge());
                    calendar.setTime(date);
                    refreshBirthDate(PersonalInfoFragment.this, viewModel);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style.CustomCalendarDialogStyle,
                        date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                Calendar c = Calendar.getInstance();
                // The latest date the picker allows is today minus 14 years.
                c.add(Calendar.YEAR, -14);
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();

                // Treats the first touchable view of the DatePicker as the year header, styles it
                // and adds an expand icon to it.
                TextView yearPickerView = (TextView) datePickerDialog.getDatePicker().getTouchables().get(0);
                yearPickerView.setElevation(10f);
                yearPickerView.setGravity(Gravity.CENTER);
                yearPickerView.setTextSize(32f);
                yearPickerView.setCompoundDrawablePadding(16);

                TextView mYearPickerView = (TextView) datePickerDialog.getDatePicker().getTouchables().get(0);
                mYearPickerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_expand_more_24, 0);

                // Clicking the header opens the year list first, so the user picks a year before a
                // day.
                yearPickerView.performClick();
            }
        });

        // custom gender spinner --> start
        String[] genders = new String[] {getString(R.string.female), getString(R.string.male),
                getString(R.string.rather_not_tell)};

        // The list order matches the adapter rows, so a tapped position indexes straight into
        // these labels.
        ArrayList<String> mGenders = new ArrayList<String>(Arrays.asList(genders));

        // Tapping the selector toggles the option list between shown and hidden.
        binding.genderSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(binding.genderOptions.getVisibility() == View.VISIBLE){
                    binding.genderOptions.setVisibility(View.GONE);
                }else{
                    binding.genderOptions.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayoutManager gLinearLayout = new LinearLayoutManager(requireContext());
        binding.genderList.setLayoutManager(gLinearLayout);
        OptionsAdapter gAdapter = new OptionsAdapter(getString(R.string.gender));
        // A tapped row posts its label to viewModel.gender, which feeds the step one enablement
        // observer, shows it in genderText and hides the list.
        gAdapter.clickListener = new OptionsAdapter.OnOptionClickListener() {
            @Override
            public void onItemClick(View view, int position, CountryItem item) {
                item.selected = !item.selected;
                // The gender is stored as its label, as the radio group and the restore code
                // below keep it.
                viewModel.gender.postValue(mGenders.get(position));
                binding.genderText.setText(mGenders.get(position));
                binding.genderOptions.setVisibility(View.GONE);
            }

            @Override
            public void onClear() {
                binding.genderOptions.setVisibility(View.GONE);
            }
        };
        gAdapter.setItems(mGenders);
        binding.genderList.setAdapter(gAdapter);

        // custom Relationship status spinner --> start
        String[] relationshipStatus = new String[] {getString(R.string.single), getString(R.string.domestic_partnership), getString(R.string.married), getString(R.string.divorced)};
        ArrayList<String> mRelationshipStatus = new ArrayList<String>(Arrays.asList(relationshipStatus));
        // Works like the gender selector: it toggles the list, and a tapped row posts its label to
        // relationshipStatus.
        binding.relationshipSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(binding.relationshipOptions.getVisibility() == View.VISIBLE){
                    binding.relationshipOptions.setVisibility(View.GONE);
                }else{
                    binding.relationshipOptions.setVisibility(View.VISIBLE);
                }
            }
        });

        LinearLayoutManager rLinearLayout = new LinearLayoutManager(requireContext());
        binding.relationshipList.setLayoutManager(rLinearLayout);
        OptionsAdapter rAdapter = new OptionsAdapter(getString(R.string.relationship_status));
        rAdapter.clickListener = new OptionsAdapter.OnOptionClickListener() {
            @Override
            public void onItemClick(View view, int position, CountryItem item) {
                item.selected = !item.selected;
                // Relationship is stored as its label too (single, domestic partnership,
                // married, divorced), as the radios and the restore code keep it.
                viewModel.relationshipStatus.postValue(mRelationshipStatus.get(position));
                binding.relationshipText.setText(mRelationshipStatus.get(position));
                binding.relationshipOptions.setVisibility(View.GONE);
            }

            @Override
            public void onClear() {
                binding.relationshipOptions.setVisibility(View.GONE);
            }
        };
        rAdapter.setItems(mRelationshipStatus);
        binding.relationshipList.setAdapter(rAdapter);

        // nationality
        binding.nationalityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectionDialog(nationalityOptions, SELECTION_TYPE_NATIONALITY);
            }
        });

        // Maps the nationality name to its short name with a case-sensitive match; when no country
        // matches, nationalityCode keeps its last value.
        viewModel.nationality.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                String countryName = (String) value;
                for(Country country: nationalityCountries){
                    if(country.getName().equals(countryName)){
                        viewModel.nationalityCode.postValue(country.getShortName());
                    }
                }
            }
        });

        // country
        binding.countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the mobile number is verified, choosing a new residence first shows a
                // confirm dialog whose verify action opens phone verification instead of the
                // country list.
                if(viewModel.mobileVerified.getValue()){
                    showConfirmDialog(getString(R.string.mobile_number_change_message), getString(R.string.verify));
                }else{
                    showSelectionDialog(residenceOptions, SELECTION_TYPE_RESIDENCE);
                }
            }
        });

        // Sets countryCode from the matching country and drops both the cached city names and the
        // city options, since they belonged to the previous country.
        viewModel.country.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                String countryName = (String) value;
                for(Country country: residenceCountries){
                    if(country.getName().equals(countryName)){
                        viewModel.countryCode.postValue(country.getShortName());
                    }
                }
                // the country changed, so the cities have to be loaded again
                if(cityNames != null){
                    cityNames.clear();
                }
                cityNames = null;
                if(cityOptions != null){
                    cityOptions.clear();
                }
                cityOptions = null;
            }
        });

        binding.cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities need a chosen country. The request is keyed by countryCode, which the
                // country observer posts after the name changes.
                if(viewModel.country.getValue() != null && !viewModel.country.getValue().isEmpty()){
                    if(cityOptions == null) {
                        HashMap<String,String> mMapData = new HashMap<>();
                        mMapData.put("countryid",viewModel.countryCode.getValue());
                        // On HTTP 200 the city names are rebuilt and the dialog opens with
                        // cityOptions still null, so its list is built from the fresh names.
                        apiService.getCities(viewModel.countryCode.getValue()).enqueue(new Callback<Cities>() {
                            @Override
                            public void onResponse(Call<Cities> call, Response<Cities> response) {
                                if(response.code() == 200) {
                                    Cities cities = response.body();
                                    if (cityNames != null) {
                                        cityNames.clear();
                                    } else {
                                        cityNames = new ArrayList<>();
                                    }
                                    for (String city : cities.getData()) {
                                        cityNames.add(city);
                                    }
                                    showSelectionDialog(cityOptions, SELECTION_TYPE_CITY);
                                }else{
                                    Toast.makeText(activity, R.string.msg_get_data_fail, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Cities> call, Throwable t) {
                                Toast.makeText(activity, R.string.msg_get_data_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        showSelectionDialog(cityOptions, SELECTION_TYPE_CITY);
                    }
                }else{
                    // Shows the no-country message for 2000 ms when no country has been chosen.
                    Snackbar.make(getView(), R.string.msg_no_country_data, 2000).show();
                }
            }
        });

        // languages allow multiple selection
        binding.languagesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectionDialog(languageOptions, SELECTION_TYPE_LANGUAGE);
            }
        });

        // Submission is allowed once eight or more fields are complete; for example, 7 posts false
        // and 8 posts true.
        viewModel.completedFields.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                if((Integer) value >= 8){
                    viewModel.canSubmit.postValue(true);
                }else{
                    viewModel.canSubmit.postValue(false);
                }
            }
        });

        viewModel.canSubmit.observe(PersonalInfoFragment.this, new Observer() {
            @Override
            public void onChanged(Object value) {
                Boolean status = (Boolean) value;
                binding.submitButton.setEnabled(status);
            }
        });

        // The radio groups post the text of the checked button, the same label form the option
        // lists use.
        binding.genderGroup.setCallback(new ToggleButtonGroupTableLayout.ClickCallback() {
            @Override
            public void onSelected() {
                // save state of selected radio button
                RadioButton radioButton = root.findViewById(binding.genderGroup.getCheckedRadioButtonId());
                viewModel.gender.postValue(radioButton.getText().toString());
            }
        });

        binding.relationshipGroup.setCallback(new ToggleButtonGroupTableLayout.ClickCallback() {
            @Override
            public void onSelected() {
                int selectedId = binding.relationshipGroup.getCheckedRadioButtonId();
                RadioButton radioButton = root.findViewById(selectedId);
                viewModel.relationshipStatus.postValue(radioButton.getText().toString());
            }
        });

        // Both observers check that gender and relationship are non-empty together, so the step
        // one button turns on after whichever of the two arrives last. These observers only ever
        // enable it.
        viewModel.gender.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                String gender = (String) value;
                if(viewModel.gender != null && viewModel.gender.getValue() != null && !viewModel.gender.getValue().isEmpty()) {
                    if (viewModel.relationshipStatus != null && viewModel.relationshipStatus.getValue() != null && !viewModel.relationshipStatus.getValue().isEmpty()) {
                        binding.stepOneNextButton.setEnabled(true);
                    }
                }
            }
        });

        viewModel.relationshipStatus.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                String status = (String) value;
                if(viewModel.gender != null && viewModel.gender.getValue() != null && !viewModel.gender.getValue().isEmpty()) {
                    if (viewModel.relationshipStatus != null && viewModel.relationshipStatus.getValue() != null && !viewModel.relationshipStatus.getValue().isEmpty()) {
                        binding.stepOneNextButton.setEnabled(true);
                    }
                }
            }
        });

        // the next button is enabled once the birth date has the dd-MM-yyyy form
        viewModel.birthDateDisplay.observe(PersonalInfoFragment.this, new Observer() {
            @Override
            public void onChanged(Object value) {
                String val = (String) value;
                // Enables the step two button when the text is two digits, two digits and four
                // digits joined by dashes.
                binding.stepTwoNextButton.setEnabled(val.matches("([0-9]{2})-([0-9]{2})-([0-9]{4})"));
            }
        });

        // age picker
        binding.birthDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewModel.kyc.getValue() != null){
                    Date date = EmailValidator.parseDate(viewModel.kyc.getValue().getAge());
                    calendar.setTime(date);
                    refreshBirthDate(PersonalInfoFragment.this, viewModel);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(activity, R.style.CustomCalendarDialogStyle,
                        date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                Calendar c = Calendar.getInstance();
                c.add(Calendar.YEAR, -14);
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();

                TextView yearPickerView = (TextView) datePickerDialog.getDatePicker().getTouchables().get(0);
                yearPickerView.setElevation(10f);
                yearPickerView.setGravity(Gravity.CENTER);
                yearPickerView.setTextSize(32f);
                yearPickerView.setCompoundDrawablePadding(16);

                TextView mYearPickerView = (TextView) datePickerDialog.getDatePicker().getTouchables().get(0);
                mYearPickerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_expand_more_24, 0);

                yearPickerView.performClick();
            }
        });

        // Works out the exact age from the dd-MM-yyyy display text and blocks going on when the
        // age is under 14.
        binding.stepTwoNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val = viewModel.birthDateDisplay.getValue();
                Calendar startDate = Calendar.getInstance();
                int startYear = 0, startMonth = 0, startDay = 0;
                Calendar endDate = Calendar.getInstance();

                String[] dateParts = val.split("-");
                startDay = Integer.parseInt(dateParts[0]);
                startMonth = Integer.parseInt(dateParts[1]);
                startYear = Integer.parseInt(dateParts[2]);

                // Calendar months start at 0, so the parsed month is lowered by one.
                startDate.set(startYear,startMonth - 1, startDay);

                int diffYear = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                // If today's month and day come before the start date's, the birthday has not yet
                // come this year, so a year is taken off.
                if (endDate.get(Calendar.MONTH) * 100 + endDate.get(Calendar.DAY_OF_MONTH) < startDate.get(Calendar.MONTH) * 100 + startDate.get(Calendar.DAY_OF_MONTH)){
                    diffYear--;
                }

                if(diffYear < 14){
                    Toast.makeText(getContext(), getString(R.string.minimum_age), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Moves to step three and posts step 3 to the view model.
                stepIndex ++;

                binding.stepThreeLayout.setVisibility(View.VISIBLE);
                binding.stepTwoLayout.setVisibility(View.GONE);
                viewModel.step.postValue(3);
                // auto fill
                if(viewModel.kyc.getValue() != null) {
                    binding.submitButton.setEnabled(true);
                    binding.countryText.setText(viewModel.kyc.getValue().getCountry());
                    binding.nationalityText.setText(viewModel.kyc.getValue().getNationality());
                    binding.cityText.setText(viewModel.kyc.getValue().getCity());

                    viewModel.nationality.postValue(viewModel.kyc.getValue().getNationality());
                    viewModel.country.postValue(viewModel.kyc.getValue().getCountry());
                    viewModel.city.postValue(viewModel.kyc.getValue().getCity());

                    HashMap<Integer, String> mMaps = new HashMap<>();
                    String languageString = "";
                    // Builds a space-separated label and a map from each language's index in
                    // viewModel.languages to its name. This requires the languages response to
                    // have arrived. A language with no match falls back to key 0 and replaces what
                    // is stored there.
                    for(String language: viewModel.kyc.getValue().getLanguages()){
                        languageString = languageString + language + " ";

                        List<Language> mLanguages = viewModel.languages.getValue();
                        Integer id = 0;
                        for(int index = 0; index < mLanguages.size(); index++){
                            if(mLanguages.get(index).getName().equalsIgnoreCase(language)){
                                id = index;
                                break;
                            }
                        }
                        mMaps.put(id, language);
                        // Posted after every language, so the last post carries the full map.
                        viewModel.selectedLanguages.postValue(mMaps);
                    }
                    binding.languagesText.setText(languageString);
                }

                refreshBirthDate(PersonalInfoFragment.this, viewModel);
            }
        });

        binding.stepOneNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to step two and posts step 2 to the view model.
                stepIndex ++;
                binding.stepTwoLayout.setVisibility(View.VISIBLE);
                binding.stepOneLayout.setVisibility(View.GONE);
                viewModel.step.postValue(2);

                // auto fill
                if(viewModel.kyc.getValue() != null) {
                    // Reformats the stored timestamp as dd-MM-yyyy for display; if parsing fails,
                    // the raw stored string is shown. refreshBirthDate below then rewrites the
                    // text from the calendar.
                    String dateString = viewModel.kyc.getValue().getAge();
                    SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                    try{
                        Date date = sdfInput.parse(dateString);
                        SimpleDateFormat sdfOutput = new SimpleDateFormat("dd-MM-yyyy");

                        dateString = sdfOutput.format(date);
                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                    binding.birthDateText.setText(dateString);

                    Date date = EmailValidator.parseDate(viewModel.kyc.getValue().getAge());
                    calendar.setTime(date);
                    refreshBirthDate(PersonalInfoFragment.this, viewModel);
                }
            }
        });
        // On completion, stores the kycstatus flag and opens MainAppActivity with clear-top and
        // single-top flags. It then finishes this activity so the form is left.
        viewModel.kycCompleted.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                Boolean mValue = (Boolean) value;
                if(mValue){
                    AppPreferences.getInstance().putBoolean("kycstatus", true);
                    // old activity has to be closed
                    Intent intent = new Intent(activity, MainAppActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    activity.finishAfterTransition();
                }
            }
        });
        viewModel.kycStatus.observe(getViewLifecycleOwner(), new KycStatusObserver(PersonalInfoFragment.this));

        // restore previously saved selections
        if(viewModel.kyc.getValue() != null){
            if(viewModel.kyc.getValue().getGender().equalsIgnoreCase(getString(R.string.male))){
                binding.maleRadio.setChecked(true); binding.maleRadio.performClick();
            }else if(viewModel.kyc.getValue().getGender().equalsIgnoreCase(getString(R.string.female))){
                binding.femaleRadio.setChecked(true); binding.femaleRadio.performClick();
            }

            if(viewModel.kyc.getValue().getRelationStatus().equalsIgnoreCase(getString(R.string.single))){
                binding.singleRadio.setChecked(true); binding.singleRadio.performClick();
            }else if(viewModel.kyc.getValue().getRelationStatus().equalsIgnoreCase(getString(R.string.divorced))){
                binding.divorcedRadio.setChecked(true); binding.divorcedRadio.performClick();
            }else if(viewModel.kyc.getValue().getRelationStatus().equalsIgnoreCase(getString(R.string.domestic_partnership))){
                binding.domesticPartnershipRadio.setChecked(true); binding.domesticPartnershipRadio.performClick();
            }else if(viewModel.kyc.getValue().getRelationStatus().equalsIgnoreCase(getString(R.string.married))){
                binding.marriedRadio.setChecked(true); binding.marriedRadio.performClick();
            }
        }

        // If a Kyc already exists, the update goes through a proceed confirmation; otherwise
        // submitKyc runs straight away.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show dialog
                if(viewModel.kyc.getValue() != null){
                    showConfirmDialog(getString(R.string.kyc_update_warning), getString(R.string.proceed));
                }else{
                    viewModel.submitKyc();
                }
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume while the mobile number is verified, such as after returning from phone
        // verification, user level data is fetched with an encrypted userid payload and handled by
        // UserInfoCallback.
        if(viewModel.mobileVerified.getValue()){
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", MainAppActivity.userId);
            ApiClient.getRetrofit().create(ApiService.class).getLevelData(CryptoUtil.encryptPayload(params))
                    .enqueue(new UserInfoCallback(PersonalInfoFragment.this));
        }
    }

    /**
     * The positive action is chosen by comparing positiveText with the verify string: verify opens
     * phone verification, and any other text submits the Kyc.
     */
    public final void showConfirmDialog(String message, final String positiveText){
        alertDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    if(positiveText.equals(getString(R.string.verify))){
                        // start phone verification
                        Intent mIntent = new Intent(activity, EnterMobileActivity.class);
                        // Passes the stored login user, an edit flag and type phone to the
                        // verification screen.
                        mIntent.putExtra("userid", AppPreferences.getInstance().getString("loginuser"));
                        mIntent.putExtra("IsEdit", true);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("type", "phone");
                        startActivity(mIntent);
                    }else{
                        viewModel.submitKyc();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).setCancelable(false)
                .show();

        // The buttons are styled only after show(), since AlertDialog hands them out once the
        // dialog has been created.
        TextView positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(16);
        positiveButton.setAllCaps(false);

        TextView negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(16);
        negativeButton.setAllCaps(false);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (KYCActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resets the cached option lists so every dialog opens built from scratch.
        nationalityOptions = null;
        residenceOptions = null;
        cityOptions = null;

        OnBackPressedCallback callback = new OnBackPressedCallback(true) { // default to enabled
            @Override
            public void handleOnBackPressed() {
                // Back first walks the steps in reverse, from three to two and from two to one,
                // and lowers stepIndex each time.
                if(stepIndex > 0){
                    if(stepIndex == 1){
                        binding.stepTwoLayout.setVisibility(View.GONE);
                        binding.stepOneLayout.setVisibility(View.VISIBLE);
                    }else if(stepIndex == 2){
                        binding.stepThreeLayout.setVisibility(View.GONE);
                        binding.stepTwoLayout.setVisibility(View.VISIBLE);
                    }
                    stepIndex -= 1;
                }else{
                    // The callback removes itself before dispatching back again, so the next
                    // handler, not this one, deals with the press.
                    remove();
                    PersonalInfoFragment.this.getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        };
        // Tied to the fragment's lifecycle, so the callback stops receiving presses once the
        // fragment is destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(this /* lifecycle owner */, callback);
    }
}
