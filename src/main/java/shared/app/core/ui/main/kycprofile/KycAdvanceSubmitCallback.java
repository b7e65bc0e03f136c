/*
 * Handles the answer to submitting a level's answers. The loading dialog is dismissed in every
 * case. Success pops the Q&A screen off the back stack, an error status shows the server's error
 * text, and a network failure shows a generic message.
 */
package shared.app.core.ui.main.kycprofile;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCSuccess;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.KYCAdvanceQAFragment;

import app.network.ApiClient;
import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A saved level goes back to the level list; a refusal shows the server's message. */
public class KycAdvanceSubmitCallback implements Callback<KYCSuccess> {
    private final KYCAdvanceQAFragment fragment;

    public KycAdvanceSubmitCallback(KYCAdvanceQAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<KYCSuccess> call, @NonNull Response<KYCSuccess> response) {
        LoadingDialogHelper.getInstance().dismiss();
        if (response.isSuccessful()) {
            // Returns to the screen below in the back stack: the level list, or the saved-answers
            // screen when ViewKycClickListener opened the Q&A.
            NavHostFragment.findNavController(fragment).popBackStack();
        } else {
            Toast.makeText(fragment.activity, ApiClient.getErrorMessage(response), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<KYCSuccess> call, @NonNull Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
        Toast.makeText(fragment.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
