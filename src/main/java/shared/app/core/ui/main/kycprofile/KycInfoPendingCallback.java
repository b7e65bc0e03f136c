/*
 * Handles the KYC profile request of the info screen and stores under "kycstatus" whether the
 * basic KYC is done. Errors show a toast only while the fragment's activity is set.
 */
package shared.app.core.ui.main.kycprofile;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.KYCInfoFragment;

import app.network.ApiClient;
import app.survey.core.util.LoadingDialogHelper;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The profile request of the KYC screen: keeps whether the basic KYC is done ("kycstatus"). */
public class KycInfoPendingCallback implements Callback<KYCMainResponse> {
    private final KYCInfoFragment fragment;

    public KycInfoPendingCallback(KYCInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<KYCMainResponse> call, @NonNull Response<KYCMainResponse> response) {
        // Dismissed before anything else so that the dialog closes on every outcome.
        LoadingDialogHelper.getInstance().dismiss();
        if (response.isSuccessful()) {
            // Any status other than "pending", in any letter case, stores true: "PENDING" stores
            // false and "approved" stores true. A null status also stores true, because
            // equalsIgnoreCase with null returns false.
            AppPreferences.getInstance().putBoolean("kycstatus", !"pending".equalsIgnoreCase(response.body().getKyc().getKycStatus()));
        } else if (fragment.activity != null) {
            Toast.makeText(fragment.activity, ApiClient.getErrorMessage(response), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<KYCMainResponse> call, @NonNull Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
        if (fragment.activity != null) Toast.makeText(fragment.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
