/*
 * Closes the shared loading dialog when the wallet sync request ends. Both callbacks do the same
 * thing, so an error code or a failed call is never reported to the user, and the response body is
 * never read.
 */
package app.main.core.home.callbacks;

import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import app.survey.core.util.LoadingDialogHelper;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Ends the wallet sync that the main screen started. */
public class WalletSyncCallback implements Callback<ResponseBody> {
    private final MainAppActivity activity;

    public WalletSyncCallback(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
    }
}
