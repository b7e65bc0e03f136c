/*
 * Holds the sign-up fields and registers the account with an encrypted request that carries the
 * email, the password, the Android id, a device id and the device language. The loading dialog is
 * shown while the call runs and is dismissed on every outcome. An HTTP 200 becomes a
 * SignupResponse with the new user id and the code's expiry, posted to signupResponse; anything
 * else sets errorMessage.
 */
package app.survey.core.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.Locale;

import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.auth.ActivityProvider;
import app.survey.core.network.model.SignupResponse;
import app.survey.core.util.LoadingDialogHelper;
import model.MobileCertResponse;
import model.SignUpRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import survey.util.SurveyUtils;

/** The sign-up form: its fields, the password's visibility and the sign-up call. */
public class CreateAccountViewModel extends ViewModel {
    public ActivityProvider activityProvider;
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> passwordVisible = new MutableLiveData<>(false);
    public MutableLiveData<SignupResponse> signupResponse = new MutableLiveData<>();
    public final MutableLiveData<String> email = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();
    public final MutableLiveData<String> confirmPassword = new MutableLiveData<>();

    public void togglePassword() {
        passwordVisible.setValue(!passwordVisible.getValue());
    }

    public void createAccount() {
        SignUpRequest params = new SignUpRequest(email.getValue(), password.getValue(), null);
        params.setAndroidId(SurveyUtils.getAndroidId(RRApp.getContext()));
        params.setDeviceId(SurveyUtils.getDrmDeviceId());
        params.setLanguage(Locale.getDefault().getLanguage());
        // activityProvider must be set before this call, because the dialog is shown on its
        // activity.
        LoadingDialogHelper.getInstance().show(activityProvider.getActivity());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.register(CryptoUtil.encryptPayload(params)).enqueue(new Callback<MobileCertResponse>() {
            @Override
            public void onResponse(Call<MobileCertResponse> call, Response<MobileCertResponse> response) {
                LoadingDialogHelper.getInstance().dismiss();
                // Only exactly 200 succeeds; a 201 or any other 2xx is treated as an error.
                if (response.code() != 200) {
                    errorMessage.setValue(ApiClient.getErrorMessage(response));
                    return;
                }
                SignupResponse result = new SignupResponse();
                // success is set to true only on this path; failures never post a SignupResponse,
                // so observers see just errorMessage.
                result.success = true;
                result.userId = response.body().getUserId();
                // The expiry string is copied as the server sent it, without parsing.
                result.expiresAt = response.body().getFutureTimeIso();
                signupResponse.setValue(result);
            }

            @Override
            public void onFailure(Call<MobileCertResponse> call, Throwable t) {
                LoadingDialogHelper.getInstance().dismiss();
                errorMessage.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }
}
