/*
 * Walks the user through the questions of one advanced KYC level and posts the chosen answers.
 * onCreateView reads the level and an update flag from the arguments, wires the answer list and
 * post button, and requests the level's questions; KycAdvanceLoadCallback receives this fragment,
 * and kyc must hold the loaded questions before any navigation method runs. currentIndex is the
 * shared cursor: onClick moves it forward, onQuestionSelected jumps it, and showQuestion with
 * updateNextButton redraw the text, answers, navigator highlight and button from it. On the last
 * question the button submits, asking for confirmation first when isUpdate is set.
 */
package com.talrenix.survey.wallet_staking_survey.ui.kyc_profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCAdvanceLevel.KYCAdvanceLevelItem;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.AnswersItem;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.KYCAdvanceLevelRequest;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.Kyc;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.QuestionsItem;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import shared.app.core.ui.main.kycprofile.KycAdvanceArgs;
import shared.app.core.ui.main.kycprofile.KycAdvanceLoadCallback;
import shared.app.core.ui.main.kycprofile.KycAdvanceSubmitCallback;
import shared.app.core.ui.main.kycprofile.KycAnswerAdapter;
import shared.app.core.ui.main.kycprofile.KycBackPressCallback;
import shared.app.core.ui.main.kycprofile.KycQuestionNavAdapter;
import prefs.AppPreferences;
import com.talrenix.survey.databinding.KycAdvanceQaFragmentBinding;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.util.LoadingDialogHelper;

import java.util.Locale;

public class KYCAdvanceQAFragment extends Fragment implements KycAnswerAdapter.OnAnswerSelectedListener, View.OnClickListener, KycQuestionNavAdapter.OnQuestionSelectedListener {
    public KycAdvanceQaFragmentBinding binding;
    public KycAnswerAdapter answerAdapter;
    public KycQuestionNavAdapter questionAdapter;
    /**
     * Index into kyc.getQuestions() of the question on screen. It starts at 0 and must stay below
     * the question count for every method that reads it.
     */
    public int currentIndex;
    public Kyc kyc;
    public MainAppActivity activity;
    public KYCAdvanceLevelItem currentLevel;
    /**
     * True when the level is answered again; submitting then goes through showUpdateWarning.
     */
    public boolean isUpdate;
    /**
     * Kept in a field so the negative button's listener can dismiss the dialog it belongs to.
     */
    public AlertDialog warningDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainAppActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kyc_advance_q_a, container, false);

        // Both values come from the navigation arguments, so they must be set before the fragment
        // is created. The level name is shown right away.
        currentLevel = KycAdvanceArgs.fromBundle(getArguments()).getCurrentLevel();
        isUpdate = KycAdvanceArgs.fromBundle(getArguments()).getIsUpdate();
        binding.tvLevelName.setText(currentLevel.getName());

        binding.rvAnswers.setLayoutManager(new LinearLayoutManager(getContext()));
        answerAdapter = new KycAnswerAdapter(this);
        binding.rvAnswers.setAdapter(answerAdapter);

        binding.btnPostQA.setOnClickListener(this);

        // Registered with this fragment as lifecycle owner, so the back handler is removed when
        // the fragment is destroyed.
        OnBackPressedCallback onBackPressedCallback = new KycBackPressCallback(this, true);
        getActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String userId = AppPreferences.getInstance().getString("loginuser");
        // The device locale's language code selects the language of the questions.
        String language = Locale.getDefault().getLanguage();

        LoadingDialogHelper.getInstance().show(activity);

        // The request names the user, the language and the level id, and is sent once for each
        // view creation.
        KYCAdvanceLevelRequest kycAdvanceLevelRequest = new KYCAdvanceLevelRequest(userId, language, currentLevel.getId());
        apiService.getKycAdvanceQuestions(CryptoUtil.encryptPayload(kycAdvanceLevelRequest)).enqueue(new KycAdvanceLoadCallback(this));

        return binding.getRoot();
    }


    public final void updateNextButton() {
        // Example: with 3 questions, index 2 is the last, so the label reads submit; indices 0 and
        // 1 read next. The loop then scans only the current question's answers and stops at the
        // first selected one.
        binding.btnPostQA.setText(currentIndex == kyc.getQuestions().size() - 1 ? R.string.submit : R.string.next);
        // Enabled only once an answer of the current question is selected
        boolean hasSelectedAnswer = false;
        for (int x = 0; x < kyc.getQuestions().get(currentIndex).getAnswers().size(); x++) {
            if (kyc.getQuestions().get(currentIndex).getAnswers().get(x).isSelected()) {
                hasSelectedAnswer = true;
                break;
            }
        }
        binding.btnPostQA.setEnabled(hasSelectedAnswer);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPostQA) {
            try {
                // On the last question the button posts; otherwise it moves one question forward
                // and scrolls the answer list back to the top.
                if (currentIndex == kyc.getQuestions().size() - 1) {
                    if (isUpdate) {
                        showUpdateWarning();
                    } else {
                        submitAnswers();
                    }
                } else {
                    // Example: with 3 questions and index 1, 1 + 1 equals the last index 2, so the
                    // label switches to submit before the move.
                    if ((currentIndex + 1) == kyc.getQuestions().size() - 1) {
                        binding.btnPostQA.setText(R.string.submit);
                    }
                    currentIndex++;
                    showQuestion();
                    binding.rvAnswers.scrollToPosition(0);
                }
            } catch (Exception e) {
                Log.d("", "");
            }
            // Runs after either branch, and also after a caught exception, so the label and
            // enabled state follow the question now at currentIndex.
            updateNextButton();
        }
    }

    public final void showUpdateWarning() {
        // setCancelable(false) leaves the two buttons as the only way to close the dialog. Proceed
        // submits; Cancel dismisses and leaves the answers as they are.
        warningDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.kyc_update_warning)
                .setPositiveButton(getString(R.string.proceed), (dialog, which) -> {
                    submitAnswers();
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        warningDialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();

        // getButton returns the buttons only after show(), so this styling has to come after the
        // dialog is shown.
        warningDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
        warningDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

        warningDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
        warningDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    }

    public final void showQuestion() {
        try {
            // In update mode the button state is refreshed first. Every step sits inside the try,
            // so an exception is logged and the steps after it are skipped.
            if (isUpdate) {
                updateNextButton();
            }
            binding.tvQuestion.setText(kyc.getQuestions().get(currentIndex).getQuestion());

            // The answer adapter gets the whole question object and the navigator only the index;
            // both are redrawn with notifyDataSetChanged.
            answerAdapter.question = kyc.getQuestions().get(currentIndex);
            answerAdapter.notifyDataSetChanged();

            questionAdapter.selectedIndex = currentIndex;
            questionAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Log.d("TAG", ex.toString());
        }
    }

    public final void submitAnswers() {
        // Every question is sent, each with the ids of its selected answers, and a question with
        // none gets an empty array. Example payload: userid, level and questions [{q_id: 5,
        // answers: [12, 14]}].
        JsonArray allQuestionLst = new JsonArray();

        for (int a = 0; a < kyc.getQuestions().size(); a++) {
            QuestionsItem allQuestionsItem = kyc.getQuestions().get(a);
            JsonObject qObj = new JsonObject();
            JsonArray answerIds = new JsonArray();

            for (int b = 0; b < allQuestionsItem.getAnswers().size(); b++) {
                if (allQuestionsItem.getAnswers().get(b).isSelected()) {
                    answerIds.add(allQuestionsItem.getAnswers().get(b).getAId());
                }
            }
            qObj.addProperty("q_id", allQuestionsItem.getQId());
            qObj.add("answers", answerIds);

            allQuestionLst.add(qObj);
        }

        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("userid", AppPreferences.getInstance().getString("loginuser"));
        dataObj.addProperty("level", currentLevel.getId());
        dataObj.add("questions", allQuestionLst);

        // The JSON is passed through CryptoUtil.encryptPayload, and the response goes to
        // KycAdvanceSubmitCallback with this fragment.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        LoadingDialogHelper.getInstance().show(activity);
        apiService.performAdvanceKYC(CryptoUtil.encryptPayload(dataObj)).enqueue(new KycAdvanceSubmitCallback(this));
    }

    @Override
    public void onAnswerSelected(AnswersItem answer) {
        // Selecting or clearing an answer can change whether the button may be pressed.
        updateNextButton();
    }

    @Override
    public void onQuestionSelected(int index) {
        // Jumping to another question only moves the cursor and redraws; it does not clear answers
        // already chosen.
        currentIndex = index;
        showQuestion();
        updateNextButton();
    }
}
