package shared.app.core.ui.main.kycprofile;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.BasicKycInfoFragment;

import app.network.ApiClient;
import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the fetched basic KYC profile in the fragment. */
public class BasicKycInfoCallback implements Callback<KYCMainResponse> {
    private final BasicKycInfoFragment fragment;

    public BasicKycInfoCallback(BasicKycInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<KYCMainResponse> call, @NonNull Response<KYCMainResponse> response) {
        LoadingDialogHelper.getInstance().dismiss();
        if (response.isSuccessful()) fragment.kyc = response.body().getKyc();
        else if (fragment.getContext() != null) Toast.makeText(fragment.getContext(), ApiClient.getErrorMessage(response), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(@NonNull Call<KYCMainResponse> call, @NonNull Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
        if (fragment.getContext() != null) Toast.makeText(fragment.getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
