/*
 * Ends the login whatever the server answers. It closes the loading dialog, then opens the main
 * screen if the stored kycstatus flag is true and the KYC screen otherwise, in a fresh task that
 * replaces the login activity.
 */
package app.survey.core.login;

import android.content.Intent;

import com.talrenix.survey.kyc.KYCActivity;
import com.talrenix.survey.registration_and_login.LoginActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import app.survey.core.util.LoadingDialogHelper;
import okhttp3.ResponseBody;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The last step of a login: the user goes on to KYC, or to the main screen once KYC is done. */
public class LanguageUpdateCallback implements Callback<ResponseBody> {
    private final LoginActivity activity;

    public LanguageUpdateCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        LoadingDialogHelper.getInstance().dismiss();
        boolean kycDone = AppPreferences.getInstance().getBoolean("kycstatus");
        Intent intent = new Intent(activity, kycDone ? MainAppActivity.class : KYCActivity.class);
        // NEW_TASK together with CLEAR_TASK wipes the back stack, so Back cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A failure takes the same path with a null response, which onResponse never reads.
        onResponse(call, null);
    }
}
