/*
 * Shows the single-choice annual revenue question as radio buttons built at runtime from the
 * server answers, then moves on to the household screen. The kycLevel1 observer rebuilds the
 * RadioGroup on each emission. Each button's tag and id are its answer index, and its click
 * listener receives this fragment. The shared view model's selectedRevenueIndex drives the rest: a
 * non-null index checks the matching button and arms the next button with a navigation action,
 * while null disables the next button. The host activity is captured in onAttach before
 * onCreateView uses it for the view model and the back button.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.kyclevel1.KycLevel1;

import com.talrenix.survey.databinding.FragmentPremiumHouseholdNumberBinding;
import app.shared.core.kyc.RadioAnswerClickListener;
import app.survey.core.kyc.KycViewModel;
import app.survey.core.util.DeviceInfo;

public class KycLevel1RevenueFragment extends Fragment {
    /**
     * Set in onAttach, which the framework calls before onCreateView.
     */
    public PremiumKYCActivity activity;
    public FragmentPremiumHouseholdNumberBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_premium_household_number, container, false);
        View root = binding.getRoot();
        final KycViewModel viewModel;
        if (getActivity() != null) {
            // Using the activity as the store owner shares one KycViewModel instance with the
            // activity and the other question screens.
            viewModel = ViewModelProviders.of(activity).get(KycViewModel.class);
        } else {
            viewModel = null;
        }
        // Step 1 sets the activity's progress bar to 40 and highlights the second step indicator.
        viewModel.step.postValue(1);
        viewModel.kycLevel1.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {

                KycLevel1 kycLevel1 = (KycLevel1) o;
                binding.questionText.setText(String.format("%s", kycLevel1.getData().getAnnualRevenue().getQuestion()));
                // Clearing the group first stops repeated emissions from stacking duplicate
                // buttons.
                binding.answersGroup.removeAllViews();
                Context context = getContext();
                for (int i = 0; i < kycLevel1.getData().getAnnualRevenue().getAnswers().size(); i++) {
                    RadioButton radioButton = new RadioButton(requireContext());
                    // The tag is a boxed Integer, so findViewWithTag in the index observer can
                    // find a button by the value held in selectedRevenueIndex. For example, index
                    // 2 matches the button tagged Integer.valueOf(2) through equals.
                    radioButton.setTag(Integer.valueOf(i));
                    radioButton.setText(kycLevel1.getData().getAnnualRevenue().getAnswers().get(i));
                    radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    radioButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    radioButton.setElevation(DeviceInfo.dpToPx(context, 10.0F));
                    radioButton.setPadding(
                            getResources().getDimensionPixelSize(R.dimen._2sdp),
                            getResources().getDimensionPixelSize(R.dimen._2sdp),
                            0,
                            context.getResources().getDimensionPixelSize(R.dimen._2sdp)
                    );
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);

                    params.setMargins(
                            DeviceInfo.dpToPx(context, 15.0F),
                            DeviceInfo.dpToPx(context, 15.0F),
                            DeviceInfo.dpToPx(context, 15.0F),
                            DeviceInfo.dpToPx(context, 15.0F));
                    radioButton.setLayoutParams(params);
                    radioButton.setTextSize(DeviceInfo.dpToPx(context, 6.0F));
                    radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.md_grey_700));
                    radioButton.setButtonDrawable(R.drawable.ic_radio_check_selection);
                    // The id also equals the index, so answersGroup.check(i) in the index observer
                    // selects this button. These ids are small numbers set by hand, not generated
                    // resource ids.
                    radioButton.setId(i);
                    // Each button gets its own RadioAnswerClickListener, which holds this fragment
                    // and the button.
                    radioButton.setOnClickListener(new RadioAnswerClickListener(KycLevel1RevenueFragment.this, radioButton));


                    // Restore the previously selected answer when editing
                    if (viewModel.isEdit.getValue() && viewModel.kycLevel1.getValue().getData().getAnnualRevenue().getSelectedAnswer().equalsIgnoreCase(kycLevel1.getData().getAnnualRevenue().getAnswers().get(i))) {
                        // In edit mode, the button whose text equals the stored answer (ignoring
                        // case) is checked and then clicked. The click runs its
                        // RadioAnswerClickListener just as a user tap would.
                        radioButton.setChecked(true);
                        radioButton.performClick();
                    }
                    binding.answersGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                    binding.answersGroup.addView(radioButton);


                }
            }
        });

        // Outside edit mode, the next button waits for a selection. In edit mode it keeps its
        // layout state until the index observer updates it.
        if (!viewModel.isEdit.getValue())
            binding.nextButton.setEnabled(false);

        viewModel.selectedRevenueIndex.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer index = (Integer) o;
                // A null index disables next. A non-null index looks up the button by tag, so the
                // buttons for the current question must already be in root.
                if (index != null) {
                    binding.nextButton.setEnabled(true);
                    RadioButton radio = (RadioButton) root.findViewWithTag(index);
                    int checked = radio.getId();
                    binding.answersGroup.check(checked);
                    // The listener is replaced on each non-null index and navigates along the
                    // action to the household screen.
                    binding.nextButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_KycLevel1RevenueFragment_to_HouseHoldFragment));
                } else {
                    binding.nextButton.setEnabled(false);
                }
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the PremiumKYCActivity captured in onAttach rather than requireActivity.
                activity.onBackPressed();
            }
        });
        return root;
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be PremiumKYCActivity; any other host throws
        // ClassCastException here.
        activity = (PremiumKYCActivity) context;

    }
}
