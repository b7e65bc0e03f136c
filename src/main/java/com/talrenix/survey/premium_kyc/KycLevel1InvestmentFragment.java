/*
 * Shows the multi-choice investment question of the level-1 questionnaire and submits the whole
 * questionnaire when the user confirms. The shared KycViewModel is scoped to the host activity and
 * holds the option list across screens. The kycLevel1 observer builds that list once from the
 * server answers, marks earlier answers in edit mode and hands the list to a new adapter. The
 * adapter's check callbacks flip the flags and repost the list through selectedOptions, whose
 * observer enables the confirm button only while some option is selected. A value on completed
 * logs an analytics event and closes the activity.
 */
package com.talrenix.survey.premium_kyc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.kyclevel1.KycLevel1;

import com.talrenix.survey.databinding.KycLevel1InvestmentBinding;
import app.shared.core.ui.adapter.InvestmentOptionAdapter;
import app.shared.core.kyc.InvestmentOption;
import app.shared.core.kyc.ConfirmClickListener;
import app.survey.core.kyc.KycViewModel;
import survey.util.SurveyUtils;

import java.util.List;

/**
 * Registered as the adapter's check listener, so each tick the user makes lands in the shared
 * option list held by the view model.
 */
public class KycLevel1InvestmentFragment extends Fragment implements InvestmentOptionAdapter.OnItemCheckedListener {
    public KycViewModel viewModel;
    public KycLevel1InvestmentBinding binding;
    public AlertDialog alertDialog;

    /**
     * Stops at the first option whose selected flag is set. An empty list, or a list with nothing
     * ticked, gives false, which keeps the confirm button disabled.
     */
    public static boolean hasAnySelected(KycLevel1InvestmentFragment fragment, List<InvestmentOption> selectedOptions) {
        boolean anySelected = false;

        for (InvestmentOption option : selectedOptions) {
            if (option.selected) {
                anySelected = true;
                break;
            }
        }
        return anySelected;
    }

    @Override
    public void onItemChecked(int index, boolean select) {


        // The index addresses viewModel.investmentOptions, the list built in the kycLevel1
        // observer, where each option's position equals its index in that list.
        if (select == true) {

            viewModel.investmentOptions.get(index).selected = true;

        } else {
            viewModel.investmentOptions.get(index).selected = false;
        }

        // Reposting the same list triggers the selectedOptions observer, which re-evaluates the
        // confirm button. postValue delivers later on the main thread, so several quick ticks may
        // arrive as one notification carrying the latest state.
        viewModel.selectedOptions.postValue(viewModel.investmentOptions);

    }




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

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kyc_level_1_investment, container, false);
        View root = binding.getRoot();
        if (getActivity() != null) {
            // Using the activity as the store owner gives this fragment the same KycViewModel
            // instance as PremiumKYCActivity and the other question screens.
            viewModel = ViewModelProviders.of(requireActivity()).get(KycViewModel.class);
        }

        // Step 4 is the last case in the activity's progress switch, which sets the bar to 100 and
        // highlights the fifth step indicator.
        viewModel.step.postValue(4);

        viewModel.kycLevel1.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                KycLevel1 kycLevel1 = (KycLevel1) o;
                List<InvestmentOption> options;

                // The list is filled only while it is empty, so returning to this screen keeps
                // earlier ticks instead of rebuilding from the server answers. position records
                // each answer's index; for example, the third answer gets position 2.
                if (viewModel.investmentOptions.size() == 0) {
                    List<String> answers = kycLevel1.getData().getInvestIn().getAnswers();
                    int position = 0;
                    for (String answer : answers) {
                        InvestmentOption option = new InvestmentOption();
                        option.text = answer;
                        option.selected = false;
                        option.position = position;
                        viewModel.investmentOptions.add(option);
                        position++;
                    }
                    options = viewModel.investmentOptions;
                } else options = viewModel.investmentOptions;


                // Pre-select the previously given answers when editing
                if (viewModel.isEdit.getValue()) {
                    // Matching compares text and ignores case, so an option is marked when its
                    // text equals any stored selected answer. This loop only sets marks and never
                    // clears one.
                    String[] selectedAnswers = viewModel.kycLevel1.getValue().getData().getInvestIn().getSelectedAnswer();
                    for (InvestmentOption option : options) {
                        for (String answer : selectedAnswers) {
                            if (option.text.equalsIgnoreCase(answer)) {
                                option.selected = true;
                            }
                        }
                    }
                }

                binding.questionText.setText(String.format("%s", kycLevel1.getData().getInvestIn().getQuestion()));
                // A new layout manager and adapter are created on each kycLevel1 emission. The
                // adapter is wired back to this fragment so its check events reach onItemChecked.
                binding.optionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
                InvestmentOptionAdapter adapter = new InvestmentOptionAdapter(getActivity(), options);
                adapter.onItemCheckedListener = KycLevel1InvestmentFragment.this;
                binding.optionsList.setAdapter(adapter);

            }
        });

        // Starts disabled. Only the selectedOptions observer below turns it on.
        binding.confirmButton.setEnabled(false);

        viewModel.selectedOptions.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {

                List<InvestmentOption> selectedOptions=(List<InvestmentOption>) o;

                if (hasAnySelected(KycLevel1InvestmentFragment.this, selectedOptions)) {
                    binding.confirmButton.setEnabled(true);
                    // A fresh ConfirmClickListener bound to this fragment replaces any earlier
                    // listener on every change that leaves at least one option selected.
                    binding.confirmButton.setOnClickListener(new ConfirmClickListener(KycLevel1InvestmentFragment.this));
                } else {
                    binding.confirmButton.setEnabled(false);
                }

            }
        });

        viewModel.completed.observe(getViewLifecycleOwner(),new Observer(){
            @Override
            public void onChanged(Object o) {
                // Runs for every value posted to completed. It logs the event with the device id
                // and finishes the host activity, which ends the KYC flow.
                Boolean isCompleted=(Boolean) o;
                if (getActivity()!=null) {
                    Bundle params = new Bundle();
                    params.putString("DeviceId", SurveyUtils.getDrmDeviceId());
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("KYC_LEVEL_2",params);
                    getActivity().finish();
                }
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Delegates to the activity's back handling, so the navigation host returns to the
                // previous question.
                requireActivity().onBackPressed();
            }
        });
        return root;
    }



    /**
     * Has the DialogInterface.OnClickListener signature and ignores which button was pressed. It
     * asks the shared view model to submit the collected answers.
     */
    public void onConfirmClick(DialogInterface dialog, int which) {
        viewModel.submit();
    }
}
