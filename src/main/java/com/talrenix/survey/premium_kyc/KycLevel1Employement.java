/*
 * Shows the employment-status question of level-1 KYC as the first screen of a step flow. It fills
 * a radio group from the kycLevel1 data in the shared KycViewModel. Next stays off until
 * employmentSelection holds an index, and then it leads to the revenue screen. Because the view
 * model belongs to the activity, answers and the edit flag are shared with the other step
 * fragments. In edit mode the previously stored answer is selected again by clicking its button
 * from code.
 */
package com.talrenix.survey.premium_kyc;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.talrenix.survey.R;
import com.talrenix.survey.databinding.FragmentPremiumHouseholdNumberBinding;
import com.talrenix.survey.kyc.model.kyclevel1.KycLevel1;
import app.shared.core.kyc.RadioAnswerClickListener;
import app.survey.core.kyc.KycViewModel;
import app.survey.core.util.DeviceInfo;

public class KycLevel1Employement extends Fragment {

    public FragmentPremiumHouseholdNumberBinding binding;

    public KycLevel1Employement() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the household-number layout, shared by the level-1 steps, which provides
        // questionText, answersGroup, nextButton and backButton.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_premium_household_number, container, false);
        View root = binding.getRoot();
        KycViewModel levelViewModel;
        if (getActivity() != null) {
            // Activity-scoped, so all level-1 step fragments read and write the same
            // KycViewModel.
            levelViewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        } else {
            levelViewModel = null;
        }

        binding.setViewModel(levelViewModel);

        // Marks this screen as step 0. The value is posted to the main thread and reaches step
        // observers after this method returns.
        levelViewModel.step.postValue(0);

        // Tied to the view lifecycle, so each new view of this fragment gets its own observer and
        // the old one ends with its view.
        levelViewModel.kycLevel1.observe(getViewLifecycleOwner(), new Observer<KycLevel1>() {
            @Override
            public void onChanged(KycLevel1 kycLevel1) {

                binding.questionText.setText(String.format("%s", kycLevel1.getData().getEmployementStatus().getQuestion()));
                // Clearing first means every emission replaces the options instead of appending to
                // them.
                binding.answersGroup.removeAllViews();
                Context context = getContext();
                for (int i = 0; i < kycLevel1.getData().getEmployementStatus().getAnswers().size(); i++) {


                    RadioButton radioButton = new RadioButton(requireContext());
                    // The answer index i serves as both tag and id. For example, with three
                    // answers the buttons carry tags and ids 0, 1 and 2, so selection 1 resolves
                    // to the middle button.
                    radioButton.setTag(i);
                    radioButton.setText(kycLevel1.getData().getEmployementStatus().getAnswers().get(i));
                    // Under RTL the check drawable sits on the right, and VIEW_END pushes the text
                    // to the left edge.
                    radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    radioButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    radioButton.setElevation(DeviceInfo.dpToPx(context, 10));
                    // _2sdp padding on the left, top and bottom, and none on the right beside the
                    // drawable.
                    radioButton.setPadding(getResources().getDimensionPixelSize(R.dimen._2sdp),
                            getResources().getDimensionPixelSize(R.dimen._2sdp),
                            0,
                            context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                    RadioGroup.LayoutParams radioGroupLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    // Each option gets a 15 dp margin on all four sides.
                    radioGroupLayoutParams.setMargins(DeviceInfo.dpToPx(context, 15),
                            DeviceInfo.dpToPx(context, 15),
                            DeviceInfo.dpToPx(context, 15),
                            DeviceInfo.dpToPx(context, 15));
                    radioButton.setLayoutParams(radioGroupLayoutParams);

                    radioButton.setTextSize(DeviceInfo.dpToPx(context, 6));
                    radioButton.setTextColor(ContextCompat.getColor(context, R.color.md_grey_700));
                    radioButton.setButtonDrawable(R.drawable.ic_radio_check_selection);
                    radioButton.setId(i);
                    // Attached before the edit-mode block, because performClick below relies on
                    // this listener.
                    radioButton.setOnClickListener(new RadioAnswerClickListener(KycLevel1Employement.this, radioButton));

                    // isEdit.getValue() is unboxed, so isEdit must hold a value before this view
                    // is built; the Next check below needs the same.
                    if (levelViewModel.isEdit.getValue()) {
                        // Compares the stored answer text with each option and ignores case; only
                        // a matching option is restored.
                        if (levelViewModel.kycLevel1.getValue().getData().getEmployementStatus().getSelectedAnswer().equalsIgnoreCase(kycLevel1.getData().getEmployementStatus().getAnswers().get(i))) {
                            radioButton.setChecked(true);
                            // performClick fires the RadioAnswerClickListener, so a restored
                            // answer goes through the same handling as a user tap.
                            radioButton.performClick();
                        }
                    }
                    binding.answersGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                    binding.answersGroup.addView(radioButton);
                }
            }
        });

        // Outside edit mode Next begins disabled. In edit mode it is left as the layout defines it
        // until a selection arrives.
        if (!levelViewModel.isEdit.getValue()) {
            binding.nextButton.setEnabled(false);
        }

        // Reacts to this step's answer index. Non-null enables Next, checks the matching button
        // and wires navigation to the revenue screen; null disables Next.
        levelViewModel.employmentSelection.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer selected) {
                if (selected != null) {
                    binding.nextButton.setEnabled(true);
                    // A button tagged with the selection must already be in the view, or
                    // findViewWithTag returns null and getId throws.
                    int checkedRadioId = ((RadioButton) root.findViewWithTag(selected)).getId();
                    binding.answersGroup.check(checkedRadioId);
                    // Navigation is attached to Next only after an answer has been chosen.
                    binding.nextButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_KycLevel1Employement_to_KycLevel1RevenueFragment));
                } else {
                    binding.nextButton.setEnabled(false);
                }
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the activity instead of navigating directly.
                requireActivity().onBackPressed();
            }
        });

        return root;
    }

}
