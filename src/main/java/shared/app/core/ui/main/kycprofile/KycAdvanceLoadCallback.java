/*
 * Handles the fetch of one advance level's details for the Q&A fragment. The loading dialog is
 * dismissed on every outcome. On success the level's kyc is stored in the fragment and a
 * horizontal strip of question numbers is built from its questions. The fragment then shows the
 * question and refreshes its next button. An error status shows the server's error text, and a
 * network failure shows a generic message.
 */
package shared.app.core.ui.main.kycprofile;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCAdvanceLevelDetails.KYCAdvanceLevelDetailsResponse;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.KYCAdvanceQAFragment;

import app.network.ApiClient;
import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sets the level's questions and their navigation, and shows the first question. */
public class KycAdvanceLoadCallback implements Callback<KYCAdvanceLevelDetailsResponse> {
    private final KYCAdvanceQAFragment fragment;

    public KycAdvanceLoadCallback(KYCAdvanceQAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<KYCAdvanceLevelDetailsResponse> call, @NonNull Response<KYCAdvanceLevelDetailsResponse> response) {
        LoadingDialogHelper.getInstance().dismiss();
        if (!response.isSuccessful()) {
            Toast.makeText(fragment.activity, ApiClient.getErrorMessage(response), Toast.LENGTH_LONG).show();
            return;
        }
        // Stored before the adapter is built, because the next line reads the questions from
        // fragment.kyc.
        fragment.kyc = response.body().getResult().getKyc();
        // The fragment is the listener, so a tap on a number calls its onQuestionSelected. This
        // constructor leaves selectedIndex at 0.
        fragment.questionAdapter = new KycQuestionNavAdapter(fragment.kyc.getQuestions(), fragment);
        fragment.binding.rvQuestions.setLayoutManager(new LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false));
        fragment.binding.rvQuestions.setAdapter(fragment.questionAdapter);
        // Called only once the questions and the adapter are in place.
        fragment.showQuestion();
        fragment.updateNextButton();
    }

    @Override
    public void onFailure(@NonNull Call<KYCAdvanceLevelDetailsResponse> call, @NonNull Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
        Toast.makeText(fragment.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
