/*
 * Shows the own-properties question of level-1 KYC as one screen of a step flow. Its radio buttons
 * come from the kycLevel1 data in the activity-scoped KycViewModel, which it shares with the other
 * step fragments. Once householdSelection holds an index, Next is enabled and leads to the asset
 * fragment. When the view model is in edit mode, the stored answer is re-selected by clicking its
 * button from code, so it passes through the normal click handling.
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

public class KycLevel1HouseHoldFragment extends Fragment {

    public FragmentPremiumHouseholdNumberBinding binding;

    public KycLevel1HouseHoldFragment() {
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

        // Uses its own household-number layout, whose questionText, answersGroup, nextButton and
        // backButton the other steps reuse as well.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_premium_household_number, container, false);
        View root = binding.getRoot();
        KycViewModel levelViewModel;
        if (getActivity() != null) {
            // Activity scope makes every level-1 step fragment share one KycViewModel and
            // its stored answers.
            levelViewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        } else {
            levelViewModel = null;
        }

        binding.setViewModel(levelViewModel);
        // Marks this screen as step 2. postValue hands the value to the main thread, so observers
        // receive it after this method returns.
        levelViewModel.step.postValue(2);

        // Scoped to the view lifecycle, so recreating the view attaches a new observer and the
        // previous one is released with its view.
        levelViewModel.kycLevel1.observe(getViewLifecycleOwner(), new Observer<KycLevel1>() {
            @Override
            public void onChanged(KycLevel1 kycLevel1) {

                binding.questionText.setText(String.format("%s", kycLevel1.getData().getOwnProperties().getQuestion()));
                // Every emission starts from an empty group, so options are rebuilt rather than
                // duplicated.
                binding.answersGroup.removeAllViews();
                Context context = getContext();
                for (int i = 0; i < kycLevel1.getData().getOwnProperties().getAnswers().size(); i++) {


                    RadioButton radioButton = new RadioButton(requireContext());
                    // Tag and id both equal the answer index. For example, selection 0 finds the
                    // first button by tag 0 and checks id 0.
                    radioButton.setTag(i);
                    radioButton.setText(kycLevel1.getData().getOwnProperties().getAnswers().get(i));
                    // RTL layout puts the check drawable on the right, and VIEW_END aligns the
                    // text toward the left edge.
                    radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    radioButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    radioButton.setElevation(DeviceInfo.dpToPx(context, 10));
                    // _2sdp padding on the left, top and bottom; the right side, where the
                    // drawable sits, gets none.
                    radioButton.setPadding(getResources().getDimensionPixelSize(R.dimen._2sdp),
                            getResources().getDimensionPixelSize(R.dimen._2sdp),
                            0,
                            context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                    RadioGroup.LayoutParams radioGroupLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    // 15 dp of margin on each side separates the options.
                    radioGroupLayoutParams.setMargins(DeviceInfo.dpToPx(context, 15),
                            DeviceInfo.dpToPx(context, 15),
                            DeviceInfo.dpToPx(context, 15),
                            DeviceInfo.dpToPx(context, 15));
                    radioButton.setLayoutParams(radioGroupLayoutParams);

                    radioButton.setTextSize(DeviceInfo.dpToPx(context, 6));
                    radioButton.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.md_grey_700));
                    radioButton.setButtonDrawable(R.drawable.ic_radio_check_selection);
                    radioButton.setId(i);
                    // Set before the edit-mode check, since performClick below needs this listener
                    // in place.
                    radioButton.setOnClickListener(new RadioAnswerClickListener(KycLevel1HouseHoldFragment.this, radioButton));

                    // Unboxing isEdit requires it to already hold a value; the Next-button check
                    // further down has the same requirement.
                    if (levelViewModel.isEdit.getValue()) {
                        // Case-insensitive match of the stored answer against this option's text
                        // decides which button is restored.
                        if (levelViewModel.kycLevel1.getValue().getData().getOwnProperties().getSelectedAnswer().equalsIgnoreCase(kycLevel1.getData().getOwnProperties().getAnswers().get(i))) {
                            radioButton.setChecked(true);
                            // performClick runs the RadioAnswerClickListener, so restoring a
                            // stored answer behaves like the user tapping it.
                            radioButton.performClick();
                        }
                    }
                    binding.answersGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                    binding.answersGroup.addView(radioButton);
                }
            }
        });

        // Next is disabled at first unless editing; while editing it keeps its layout state until
        // the selection observer runs.
        if (!levelViewModel.isEdit.getValue()) {
            binding.nextButton.setEnabled(false);
        }

        // Follows this step's answer index. A value enables Next, checks its button and sets Next
        // to go to the asset fragment; null disables Next.
        levelViewModel.householdSelection.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer selected) {
                if (selected != null) {
                    binding.nextButton.setEnabled(true);
                    // The selection must match a button that has already been built, because a
                    // null result from findViewWithTag makes getId throw.
                    int checkedRadioId = ((RadioButton) root.findViewWithTag(selected)).getId();
                    binding.answersGroup.check(checkedRadioId);
                    // Next only gains its navigation listener once an answer exists.
                    binding.nextButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_KycLevel1HouseHoldFragment_to_KycLevel1AssetFragment));
                } else {
                    binding.nextButton.setEnabled(false);
                }
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back uses the activity's back handling rather than a direct navigation action.
                requireActivity().onBackPressed();
            }
        });

        return root;
    }

}
