/*
 * Handles the KYC levels request of the info screen. After dismissing the loading dialog, success
 * copies the level list into the fragment and has the fragment build its list. Failures show a
 * toast only while the fragment's activity is non-null.
 */
package shared.app.core.ui.main.kycprofile;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCAdvanceLevel.KYCAdvancedResponse;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.KYCInfoFragment;

import java.util.ArrayList;

import app.network.ApiClient;
import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Puts the user's KYC levels into the list. */
public class KycInfoLevelsCallback implements Callback<KYCAdvancedResponse> {
    private final KYCInfoFragment fragment;

    public KycInfoLevelsCallback(KYCInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<KYCAdvancedResponse> call, @NonNull Response<KYCAdvancedResponse> response) {
        LoadingDialogHelper.getInstance().dismiss();
        if (response.isSuccessful()) {
            // Expects a non-null body and level list on success. The list is copied into a new
            // ArrayList owned by the fragment.
            fragment.levels = new ArrayList<>(response.body().getLevelList());
            // Must come after the assignment, because setting up the list works from
            // fragment.levels.
            fragment.setupLevelList();
        } else if (fragment.activity != null) {
            Toast.makeText(fragment.activity, ApiClient.getErrorMessage(response), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<KYCAdvancedResponse> call, @NonNull Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
        if (fragment.activity != null) Toast.makeText(fragment.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
