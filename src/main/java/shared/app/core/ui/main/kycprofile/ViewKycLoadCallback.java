/*
 * Handles the level-details request of the saved-answers screen. After dismissing the loading
 * dialog, success stores the level's kyc in the fragment and writes each question, followed by its
 * answers, into tvAnswers. An error status or a network failure shows a toast.
 */
package shared.app.core.ui.main.kycprofile;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.KYCAdvanceLevelDetailsResponse;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.QuestionsItem;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.ViewKYCAdvanceFragment;

import app.network.ApiClient;
import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Lists each question of the level with its saved answers. */
public class ViewKycLoadCallback implements Callback<KYCAdvanceLevelDetailsResponse> {
    private final ViewKYCAdvanceFragment fragment;

    public ViewKycLoadCallback(ViewKYCAdvanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<KYCAdvanceLevelDetailsResponse> call, @NonNull Response<KYCAdvanceLevelDetailsResponse> response) {
        LoadingDialogHelper.getInstance().dismiss();
        if (!response.isSuccessful()) {
            Toast.makeText(fragment.activity, ApiClient.getErrorMessage(response), Toast.LENGTH_LONG).show();
            return;
        }
        // The kyc is kept in the fragment as well as being shown.
        fragment.kyc = response.body().getResult().getKyc();
        StringBuilder text = new StringBuilder();
        for (QuestionsItem question : fragment.kyc.getQuestions()) {
            // Each block is the question, a newline, the answers text and a blank line. Two
            // questions give "Q1\nA1\n\nQ2\nA2" once trimmed.
            text.append(question.getQuestion()).append('\n').append(question.getAnswersStrings()).append("\n\n");
        }
        // trim drops the final blank line. With no questions the text is empty.
        fragment.binding.tvAnswers.setText(text.toString().trim());
    }

    @Override
    public void onFailure(@NonNull Call<KYCAdvanceLevelDetailsResponse> call, @NonNull Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
        Toast.makeText(fragment.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
