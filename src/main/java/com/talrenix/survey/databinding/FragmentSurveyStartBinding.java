/*
 * Holds the survey start screen's audience and action buttons, its day, hour, minute and second
 * texts, and the SurveyViewModel it is given. setViewModel just stores the reference, so filling
 * the time texts and handling both buttons are up to the caller.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.survey.app.staking.ui.main.viewmodel.SurveyViewModel;
import com.talrenix.survey.R;

public class FragmentSurveyStartBinding extends ViewDataBinding {
    public final Button audienceButton;
    public final Button actionButton;
    public final TextView timeDay, timeHours, timeMinutes, timeSeconds;
    public SurveyViewModel viewModel;

    private FragmentSurveyStartBinding(View root) {
        super(root);
        audienceButton = root.findViewById(R.id.audienceButton);
        actionButton = root.findViewById(R.id.actionButton);
        timeDay = root.findViewById(R.id.timeDay);
        timeHours = root.findViewById(R.id.timeHours);
        timeMinutes = root.findViewById(R.id.timeMinutes);
        timeSeconds = root.findViewById(R.id.timeSeconds);
    }

    public static FragmentSurveyStartBinding bind(View root) {
        return new FragmentSurveyStartBinding(root);
    }

    public void setViewModel(SurveyViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
