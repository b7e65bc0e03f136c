/*
 * Bottom sheet that shows the survey terms with a checkbox and a confirm button, styled with
 * AppBottomSheetDialogTheme in onCreate. Confirm clicks go to TermsConfirmListener. Checkbox
 * changes go to TermsCheckedListener, which is also given the confirm button. Both listeners
 * receive this fragment.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrenix.survey.R;

import com.survey.app.staking.ui.main.TermsCheckedListener;
import com.survey.app.staking.ui.main.TermsConfirmListener;

public class SurveyTermsDialog extends BottomSheetDialogFragment {

    public View rootView;
    public Activity hostActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_survey_teerms,container, false);

        AppCompatButton btnConfirm = rootView.findViewById(R.id.btnConfirm);

        btnConfirm.setOnClickListener(new TermsConfirmListener(this));

        ((CheckBox) rootView.findViewById(R.id.cbSurveyTerms)).setOnCheckedChangeListener(new TermsCheckedListener(this,btnConfirm));

        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; any other context throws ClassCastException.
        hostActivity = (Activity)context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL,
                R.style.AppBottomSheetDialogTheme);
    }
}
