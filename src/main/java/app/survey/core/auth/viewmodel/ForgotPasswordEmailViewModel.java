/*
 * Requests a password-reset code for the typed email. An empty or missing email only sets
 * fieldsEmpty; otherwise the type and email go to the server encrypted. Every HTTP answer becomes
 * one ForgotPasswordResponse in response: on status 200 it carries the user id and expiry, and
 * otherwise the server's error message. A network failure goes to message instead.
 */
package app.survey.core.auth.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.auth.ActivityProvider;
import app.survey.core.data.response.ForgotPasswordResponse;
import model.OtpResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A password reset: a code is sent to the account's email. */
public class ForgotPasswordEmailViewModel extends ViewModel {
    public ActivityProvider activityProvider;
    public final MutableLiveData<String> message = new MutableLiveData<>();
    public final MutableLiveData<String> email = new MutableLiveData<>();
    public final MutableLiveData<ForgotPasswordResponse> response = new MutableLiveData<>();
    public final MutableLiveData<Boolean> fieldsEmpty = new MutableLiveData<>();

    public void submit() {
        // Null and "" both count as empty, but whitespace-only input passes.
        if (email.getValue() == null || email.getValue().isEmpty()) {
            fieldsEmpty.setValue(true);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "password");
        params.put("email", email.getValue());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getOtp(CryptoUtil.encryptPayload(params)).enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> reply) {
                ForgotPasswordResponse result = new ForgotPasswordResponse();
                // Only 200 counts as success; any other code, other 2xx codes included, takes the
                // error branch.
                result.success = reply.code() == 200;
                if (result.success) {
                    result.userId = reply.body().getUserId();
                    // The answer's timestamp is stored as the code's expiry.
                    result.expiry = reply.body().getTimestamp();
                } else {
                    result.message = ApiClient.getErrorMessage(reply);
                }
                response.setValue(result);
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                // No ForgotPasswordResponse is published here, so observers of response receive
                // nothing on a network failure.
                message.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }
}
