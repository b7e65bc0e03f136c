/*
 * Holds every view of a three-step personal-information form: the step containers, the birth date,
 * gender and relationship selectors with their option lists, toggle groups and radio buttons, text
 * views for the other answers, and the step and submit buttons. All lookups happen once in the
 * constructor, so a field is null when its id is missing from the inflated layout. setViewModel()
 * attaches no listeners here and only stores the view model for callers to use.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.views.ToggleButtonGroupTableLayout;

import app.survey.core.kyc.KycViewModel;

public class PersonalInfoBinding extends ViewDataBinding {
    /**
     * Plain View references; callers can show, hide or click them, but need a cast for typed
     * methods.
     */
    public final View birthDateLayout, genderSelector, relationshipSelector, genderOptions, relationshipOptions;
    /**
     * The containers of the form's three steps, which callers switch between to move through the
     * form.
     */
    public final View stepOneLayout, stepTwoLayout, stepThreeLayout;
    /**
     * Text views for the birth date, gender and relationship answers, and for the nationality,
     * country, city and languages answers.
     */
    public final TextView birthDateText, genderText, relationshipText, nationalityText, countryText, cityText, languagesText;
    public final RecyclerView genderList, relationshipList;
    public final ToggleButtonGroupTableLayout genderGroup, relationshipGroup;
    public final RadioButton maleRadio, femaleRadio, singleRadio, divorcedRadio, domesticPartnershipRadio, marriedRadio;
    /**
     * One next button each for the first and second steps, plus the final submit button.
     */
    public final Button stepOneNextButton, stepTwoNextButton, submitButton;
    /**
     * Public and mutable; it stays null until setViewModel() is called.
     */
    public KycViewModel viewModel;

    private PersonalInfoBinding(View root) {
        super(root);
        birthDateLayout = root.findViewById(R.id.birth_date_layout);
        genderSelector = root.findViewById(R.id.gender_selector);
        relationshipSelector = root.findViewById(R.id.relationship_selector);
        genderOptions = root.findViewById(R.id.gender_options);
        relationshipOptions = root.findViewById(R.id.relationship_options);
        stepOneLayout = root.findViewById(R.id.step_one_layout);
        stepTwoLayout = root.findViewById(R.id.step_two_layout);
        stepThreeLayout = root.findViewById(R.id.step_three_layout);
        birthDateText = root.findViewById(R.id.birth_date_text);
        genderText = root.findViewById(R.id.gender_text);
        relationshipText = root.findViewById(R.id.relationship_text);
        nationalityText = root.findViewById(R.id.nationality_text);
        countryText = root.findViewById(R.id.country_text);
        cityText = root.findViewById(R.id.city_text);
        languagesText = root.findViewById(R.id.languages_text);
        genderList = root.findViewById(R.id.gender_list);
        relationshipList = root.findViewById(R.id.relationship_list);
        genderGroup = root.findViewById(R.id.gender_group);
        relationshipGroup = root.findViewById(R.id.relationship_group);
        maleRadio = root.findViewById(R.id.male_radio);
        femaleRadio = root.findViewById(R.id.female_radio);
        singleRadio = root.findViewById(R.id.single_radio);
        divorcedRadio = root.findViewById(R.id.divorced_radio);
        domesticPartnershipRadio = root.findViewById(R.id.domestic_partnership_radio);
        marriedRadio = root.findViewById(R.id.married_radio);
        stepOneNextButton = root.findViewById(R.id.step_one_next_button);
        stepTwoNextButton = root.findViewById(R.id.step_two_next_button);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public static PersonalInfoBinding bind(View root) {
        return new PersonalInfoBinding(root);
    }

    /**
     * Only records the view model. Unlike the setViewModel methods of the other bindings above, it
     * wires no click or change listeners, so callers must attach them.
     */
    public void setViewModel(KycViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
