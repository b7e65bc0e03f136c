/*
 * Shows the net-worth question of level-1 KYC as one screen of a step flow. It builds one radio
 * button per answer from the kycLevel1 data in the shared KycViewModel. Next is enabled once
 * assetSelection holds a value, and then it navigates to the investment screen. The view model is
 * scoped to the activity, so the edit state and selections are shared with the other step
 * fragments. In edit mode the stored answer is restored by clicking its button from code.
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

public class KycLevel1AssetFragment extends Fragment {

    public FragmentPremiumHouseholdNumberBinding binding;

    public KycLevel1AssetFragment() {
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

        // Reuses the household-number layout, which supplies questionText, answersGroup,
        // nextButton and backButton.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_premium_household_number, container, false);
        View root = binding.getRoot();
        KycViewModel levelViewModel;
        if (getActivity() != null) {
            // Scoped to the activity, so every level-1 step fragment shares one KycViewModel
            // and its selections.
            levelViewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        } else {
            levelViewModel = null;
        }

        binding.setViewModel(levelViewModel);
        // Marks this screen as step 3. postValue delivers it on the main thread later, so step
        // observers see it after this method returns.
        levelViewModel.step.postValue(3);

        // Bound to the view lifecycle, so a re-created view registers a fresh observer and the old
        // one is dropped when its view is destroyed.
        levelViewModel.kycLevel1.observe(getViewLifecycleOwner(), new Observer<KycLevel1>() {
            @Override
            public void onChanged(KycLevel1 kycLevel1) {

                binding.questionText.setText(String.format("%s", kycLevel1.getData().getNetWorth().getQuestion()));
                // Each emission rebuilds the list from scratch, so repeated emissions never stack
                // duplicate buttons.
                binding.answersGroup.removeAllViews();
                Context context = getContext();
                for (int i = 0; i < kycLevel1.getData().getNetWorth().getAnswers().size(); i++) {


                    RadioButton radioButton = new RadioButton(requireContext());
                    // Tag and id are both the answer index i, so a selection index maps straight
                    // to a button. For example, selection 2 finds the third button by tag 2, and
                    // its id is also 2.
                    radioButton.setTag(i);
                    radioButton.setText(kycLevel1.getData().getNetWorth().getAnswers().get(i));
                    // RTL direction places the check drawable on the right, and VIEW_END then
                    // aligns the text to the left edge.
                    radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    radioButton.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    radioButton.setElevation(DeviceInfo.dpToPx(context, 10));
                    // Padding is _2sdp on the left, top and bottom, and zero on the right side
                    // next to the drawable.
                    radioButton.setPadding(getResources().getDimensionPixelSize(R.dimen._2sdp),
                            getResources().getDimensionPixelSize(R.dimen._2sdp),
                            0,
                            context.getResources().getDimensionPixelSize(R.dimen._2sdp));
                    RadioGroup.LayoutParams radioGroupLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    // A 15 dp margin on every side spaces the stacked options apart.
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
                    // The listener must be attached before the edit-mode check below, because
                    // performClick runs it.
                    radioButton.setOnClickListener(new RadioAnswerClickListener(KycLevel1AssetFragment.this, radioButton));

                    // isEdit is unboxed here, so it must already hold a value; the same holds for
                    // the Next-button check below.
                    if (levelViewModel.isEdit.getValue()) {
                        // Matching uses the answer text and ignores case, so a stored answer that
                        // differs only in letter case still selects this button.
                        if (levelViewModel.kycLevel1.getValue().getData().getNetWorth().getSelectedAnswer().equalsIgnoreCase(kycLevel1.getData().getNetWorth().getAnswers().get(i))) {
                            radioButton.setChecked(true);
                            // performClick invokes the RadioAnswerClickListener just as a tap
                            // would, so restoring an answer takes the same path as choosing it.
                            radioButton.performClick();
                        }
                    }
                    binding.answersGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                    binding.answersGroup.addView(radioButton);
                }
            }
        });

        // Next starts disabled outside edit mode. In edit mode it keeps its layout state until the
        // selection observer decides.
        if (!levelViewModel.isEdit.getValue()) {
            binding.nextButton.setEnabled(false);
        }

        // Tracks this step's answer index. A non-null value enables Next, checks the matching
        // button and points Next at the investment screen; null disables Next again.
        levelViewModel.assetSelection.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer selected) {
                if (selected != null) {
                    binding.nextButton.setEnabled(true);
                    // The tagged button must already exist, since findViewWithTag returns null
                    // otherwise and getId would throw.
                    int checkedRadioId = ((RadioButton) root.findViewWithTag(selected)).getId();
                    binding.answersGroup.check(checkedRadioId);
                    // Next gets its navigation listener only here, once a selection exists.
                    binding.nextButton.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_KycLevel1AssetFragment_to_KycLevel1InvestmentFragment));
                } else {
                    binding.nextButton.setEnabled(false);
                }
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is passed to the activity's own back handling instead of calling the
                // navigation controller directly.
                requireActivity().onBackPressed();
            }
        });

        return root;
    }

}
