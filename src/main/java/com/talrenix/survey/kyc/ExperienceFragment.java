/*
 * Shows a seek bar for years of experience, with a tooltip that shows the value and follows the
 * thumb. It also marks the shared KycViewModel as being on step 4 and wires the back button to the
 * activity's back handling.
 */
package com.talrenix.survey.kyc;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class ExperienceFragment extends Fragment {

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
        View v = inflater.inflate(R.layout.fragment_experience, container, false);
        KycViewModel viewModel = null;
        if (getActivity() != null) {
            viewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        }
        if (viewModel != null) {
            // Step 4 selects no icon in KYCActivity, whose step observers handle only 1 to 3.
            viewModel.step.postValue(4);
        }
        SeekBar seekBar = v.findViewById(R.id.seekExperienceBar);
        TextView toolTip = v.findViewById(R.id.toolTip);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The text is the raw progress plus a suffix. Example: progress 7 gives "7 Years".
                toolTip.setText(progress + " Years");
                // Runs on every progress change, whether from the user or not. It reads the thumb
                // drawable's current left bound and moves the tooltip's X to it, so the tooltip's
                // left edge tracks the thumb.
                Rect bounds = seekBar.getThumb().getBounds();
                int x = bounds.left;
                toolTip.setX(x);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        Button proceedToMainApp = v.findViewById(R.id.proceedtomainapp);
        Button backToLevel = v.findViewById(R.id.backToLevel);
        // Defers to the activity's back handling, which pops the navigation back stack.
        backToLevel.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        return v;
    }
}
