/*
 * Holds the reset screen's fields as LiveData and sends the new password for userId to the server.
 * submit builds a two-entry map of userid and password, encrypts it with CryptoUtil and posts it
 * asynchronously through the Retrofit service. The outcome comes back only through LiveData:
 * passwordChanged turns true on an HTTP 200, and message carries the server's error text, or a
 * generic string when the call itself fails.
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
import model.SetPasswordResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The new password of a reset, once the emailed code was verified. */
public class ForgotPasswordViewModel extends ViewModel {
    public ActivityProvider activityProvider;
    public final MutableLiveData<String> userId = new MutableLiveData<>();
    public final MutableLiveData<String> message = new MutableLiveData<>();
    public final MutableLiveData<Boolean> passwordChanged = new MutableLiveData<>();
    public final MutableLiveData<Boolean> passwordVisible = new MutableLiveData<>(false);
    public final MutableLiveData<String> password = new MutableLiveData<>();
    public final MutableLiveData<String> confirmPassword = new MutableLiveData<>();

    public void togglePassword() {
        // passwordVisible starts at false, so the first toggle makes the password visible.
        passwordVisible.setValue(!passwordVisible.getValue());
    }

    public void submit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId.getValue());
        params.put("password", password.getValue());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.setPassword(CryptoUtil.encryptPayload(params)).enqueue(new Callback<SetPasswordResponse>() {
            @Override
            public void onResponse(Call<SetPasswordResponse> call, Response<SetPasswordResponse> response) {
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // posts the server's error message instead.
                if (response.code() == 200) passwordChanged.setValue(true);
                else message.setValue(ApiClient.getErrorMessage(response));
            }

            @Override
            public void onFailure(Call<SetPasswordResponse> call, Throwable t) {
                message.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }
}
