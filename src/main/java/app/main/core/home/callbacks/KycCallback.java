/*
 * Closes the loading dialog for the user's KYC request and passes every HTTP response, whatever
 * its code, to the main screen's onKycResponse. That method must therefore handle error codes and
 * empty bodies itself. A failed call only closes the loading dialog and shows no message.
 */
package app.main.core.home.callbacks;

import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's KYC answer goes to the main screen. */
public class KycCallback implements Callback<KYCMainResponse> {
    private final MainAppActivity activity;

    public KycCallback(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<KYCMainResponse> call, Response<KYCMainResponse> response) {
        LoadingDialogHelper.getInstance().dismiss();
        activity.onKycResponse(response);
    }

    @Override
    public void onFailure(Call<KYCMainResponse> call, Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
    }
}
