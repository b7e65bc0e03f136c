/*
 * Collects a birth date for the KYC flow and reacts to the shared age check. Picking a date stores
 * the computed age and the formatted birth date in the activity-scoped KycViewModel and shows both
 * on screen. An observer on ageValid goes on to the gender step on true and shows a minimum-age
 * toast on false results after the first. The fragment itself only sets ageValid to null, never to
 * true or false.
 */
package com.talrenix.survey.kyc;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.R;

import com.talrenix.survey.databinding.FragmentAgeBinding;
import app.survey.core.kyc.KycViewModel;
import app.helper.common.format.date.util.EmailValidator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AgeFragment extends Fragment {
    /**
     * The first false result after each view creation is swallowed, and later ones show the toast.
     */
    public boolean warningShown = false;

    /**
     * Starts at the current time and keeps the last picked date, which is where the picker
     * reopens.
     */
    public Calendar calendar = Calendar.getInstance();
    public FragmentAgeBinding binding;



    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            getArguments().getString("param1");
            getArguments().getString("param3");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_age, container, false);

        View view =binding.getRoot();

        KycViewModel kycViewModel = null;



        // The navigation host is found in the activity's fragment manager and drives the forward
        // move.
        NavHostFragment navHostFragment = (NavHostFragment) requireActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fragment);
        NavController navController = navHostFragment.getNavController();


        if(getActivity() != null){
            // Activity scope, so the same view model is shared with the other KYC screens.
            kycViewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        }

        //observe the age result and move forward when it is accepted, otherwise warn the user.


        if(kycViewModel!= null) {
            // Posts null, which the observer treats as no result yet.
            kycViewModel.ageValid.postValue(null);

            warningShown = false;

            kycViewModel.step.postValue(1);

            KycViewModel finalKycViewModel1 = kycViewModel;
            // Bound to this view's lifecycle, so it goes with the view and each view has one
            // observer.
            kycViewModel.ageValid.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean result) {
                    if (result == null){
                    } else{
                        if (result) {
                            // Navigating only while this screen is current stops a repeated true
                            // from running the action from another destination, where
                            // NavController would throw because the action is not found.
                            if (navController.getCurrentDestination().getId() == R.id.ageFragment) {
                                warningShown = false;
                                navController.navigate(R.id.action_ageFragment_to_genderKYCFragment);

                                // Consumes the true after navigating, so the result is not acted
                                // on again.
                                finalKycViewModel1.ageValid.postValue(null);
                            }
                        }

                        if (!result) {
                            // requireActivity throws once the fragment is detached, so the toast
                            // is skipped then.
                            if(isAdded()) {
                                //Do not show the warning the first time.
                                if (warningShown) {
                                    Toast.makeText(requireActivity(), R.string.above_min_age, Toast.LENGTH_SHORT).show();
                                } else {
                                    warningShown = true;
                                }
                            }
                        }
                    }
                }
            });
        }

        binding.setViewModel(kycViewModel);

        KycViewModel finalKycViewModel = kycViewModel;
        // set the OnDate listener
        DatePickerDialog.OnDateSetListener    dateSetListener = new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth){

                // month is zero-based, matching Calendar.MONTH.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                int age = getAge();

                finalKycViewModel.age.postValue(String.valueOf(age));

                Date birthDate = calendar.getTime();
                finalKycViewModel.birthDate.postValue(EmailValidator.formatDate(birthDate));

                // Display only: abbreviated month, two-digit day and four-digit year; the view
                // model gets the helper's format instead.
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "MMM dd, yyyy");
                binding.dateInput.setText(dateFormat.format(birthDate));

                // The label is the localized prefix followed directly by the number.
                binding.ageText.setText( getString(R.string.current_age_is) + age);
            }
        };

        //set the onClick listener of the date field
        binding.dateInput. setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                new DatePickerDialog(requireActivity(),
                        android.R.style.Theme_Material_Dialog_Alert,
                        dateSetListener,
                        //open the DatePickerDialog on the current calendar date
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        Button onClickToHobbies = view.findViewById(R.id.onClickToHobbies);

        Button backToFullName = view.findViewById(R.id.backToFullName);
        // Back returns through the activity's back handling to the previous step.
        backToFullName.setOnClickListener( view12 -> {
            getActivity().onBackPressed();
        });
        return view;
    }

    // age in whole years: one less while this year's birthday has not yet come
    private int getAge(){
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        // Packs month and day into one number: today at month index 4, day 20 gives 420, a
        // birthday at index 5, day 10 gives 510, and 420 < 510 takes one year off.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH)) age--;
        return age;
    }
}
