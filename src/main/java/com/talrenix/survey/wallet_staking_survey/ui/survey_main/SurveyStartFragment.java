/*
 * Shows the start screen of a survey and drives it from the activity-wide SurveyViewModel, which
 * it binds to the layout. Countdown text from timerText fills separate day, hour, minute and
 * second fields. Each survey update starts the view model timer and decides the action button's
 * label. That label then selects what a click does: "view insights" opens the survey's media link
 * or a notice dialog, and any other label opens the terms dialog. A result that matches
 * requestCode with RESULT_OK moves on to the questions screen inside the questions_host navigation
 * graph.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.model.Survey;

import util.InputFormats;
import com.survey.app.staking.ui.main.viewmodel.SurveyViewModel;
import com.talrenix.survey.databinding.FragmentSurveyStartBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SurveyStartFragment extends Fragment {

    public FragmentSurveyStartBinding binding;
    /**
     * Taken from the activity's ViewModel store, so other screens of the same activity share its
     * survey and status data.
     */
    public SurveyViewModel viewModel = null;
    /**
     * Compared against incoming results in onActivityResult; nothing here assigns it anything
     * other than 0.
     */
    public int requestCode = 0;
    /**
     * Captured in onAttach and used as the navigation host when opening the terms dialog.
     */
    public Activity activity;
    /**
     * Kept so that dismissDialog can close the insights-unavailable dialog.
     */
    public AlertDialog dialog;

    public SurveyStartFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        activity = (Activity)context;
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
        // Inflate the layout for this fragment

        if (getActivity() != null)
            viewModel = ViewModelProviders.of(requireActivity()).get(SurveyViewModel.class);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_survey_start,
                container, false);

        // It helps to handle observers from the same as lifecycle owner
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // assign the viewmodel here
        binding.setViewModel(viewModel);

        // postValue delivers the value later on the main thread, so observers of ready see -1
        // after this method has returned.
        viewModel.ready.postValue(-1);

        binding.audienceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the NavController of the activity's questions_host view, so this
                // fragment must sit inside that host.
                Navigation.findNavController(getActivity(), R.id.questions_host)
                        .navigate(R.id.action_surveyStartFragment_to_audienceDialog);
            }
        });

        viewModel.timerText.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // The raw Observer requires String values. For example, "2 05 13 09" splits into
                // four tokens that become days 2, hours 05, minutes 13 and seconds 09. Any other
                // token count leaves all four fields as they were.
                String timeString = (String) o;
                String[] split = timeString.split(" ");
                if (split.length == 4) {
                    binding.timeDay.setText(split[0]);
                    binding.timeHours.setText(split[1]);
                    binding.timeMinutes.setText(split[2]);
                    binding.timeSeconds.setText(split[3]);
                }
            }
        });

        viewModel.surveyLive.observe(getViewLifecycleOwner(), new Observer<Survey>() {
            @Override
            public void onChanged(Survey survey) {
                if (survey != null) {
                    // Runs on every non-null emission, so a repeated survey update calls
                    // startTimer again.
                    viewModel.startTimer();

                    String endAt = survey.getEndAt();
                    String startAt = survey.getStartAt();

                    long endTime = InputFormats.isoTimeToMillis(endAt);
                    long startTime = InputFormats.isoTimeToMillis(startAt);

                    Date date = new Date(startTime);
                    // SimpleDateFormat uses the default locale; the pattern gives an abbreviated
                    // month, a two-digit day, a comma with no space after it, and a four-digit
                    // year.
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy");
                    String startDate = formatter.format(date);
                    String endDate = formatter.format(new Date(endTime));

                    String counterText = viewModel.getParticipantCount();

                    if (counterText != null && !counterText.isEmpty()) {
                    }
                }

            }
        });

        viewModel.surveyLive.observe(getViewLifecycleOwner(), new Observer<Survey>() {
            @Override
            public void onChanged(Survey survey) {

                // Checking whether the counter has reached the participant limit, then set the button text
                boolean completed = false;

                try {
                    // Reads the current LiveData value rather than the callback argument. Counter
                    // 100 against a participant limit of 100 gives completed as true. Any
                    // exception from the getters leaves completed false.
                    if (viewModel.surveyLive.getValue() != null)
                        completed = viewModel.surveyLive.getValue().getCounter() >= viewModel.surveyLive.getValue().getParticipent();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (completed) {

                    Snackbar.make(getView(), R.string.please_proceed_to_next_servey, 5000).show();

                    binding.actionButton.setText(R.string.view_insights);
                }

                // Any status other than "ongoing", including null, switches the label to view
                // insights. With "ongoing" it switches only when isSurveyDurationValid returns
                // false. Nothing here ever sets the label back.
                if (viewModel.statusLive.getValue() != null ? viewModel.statusLive.getValue().equals("ongoing") : false) {

                    boolean ongoing = viewModel.isSurveyDurationValid();

                    if (!ongoing) {
                        binding.actionButton.setText(R.string.view_insights);
                    }
                } else {
                    binding.actionButton.setText(R.string.view_insights);
                }

                // A "participated" status hides the button entirely, so neither click branch can
                // run.
                if (viewModel.statusLive.getValue() != null ? viewModel.statusLive.getValue().equals("participated") : false) {
                    binding.actionButton.setVisibility(View.GONE);
                }
            }
        });

        binding.actionButton.setOnClickListener(v -> {
            // The label set by the observers serves as the state; it is compared
            // case-insensitively with the view_insights string.
            String actionText = binding.actionButton.getText().toString();
            if (actionText.equalsIgnoreCase(getString(R.string.view_insights))) {
                // A media URL opens in whichever app handles ACTION_VIEW. Without one, a dialog
                // that cannot be cancelled is shown, and its OK button routes to dismissDialog.
                if (viewModel.surveyLive.getValue().getMediaUrl() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(viewModel.surveyLive.getValue().getMediaUrl()));
                    startActivity(intent);
                } else {
                    dialog = new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.inisghts_not_available)
                            .setPositiveButton(getString(R.string.ok), (dialog, which) -> dismissDialog(dialog, which)).setCancelable(false).show();
                }
            } else {

                // Any label other than view insights leads to the terms dialog through the host
                // activity's NavController.
                Navigation.findNavController(activity, R.id.questions_host)
                        .navigate(R.id.action_surveyStartFragment_to_surveyTermsDialog);

            }

        });

        return binding.getRoot();
    }

    public void dismissDialog(DialogInterface dialogInterface, int which) {
        // Closes the dialog stored in the field; both callback arguments are ignored.
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with a different request code or a result other than RESULT_OK are ignored.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            Navigation.findNavController(getActivity(), R.id.questions_host).navigate(R.id.action_surveyStartFragment_to_questionsFragment);
        }

    }
}
