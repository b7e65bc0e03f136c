/*
 * Validates the email and password, then posts the encrypted sign-in request and turns the reply
 * into a LoginStatus on loginState. isLoading and loginState are not created here, so both must be
 * assigned before login runs. The loading dialog opens before the call and closes on errors, or
 * when a code or phone step follows; otherwise it stays open for whoever observes loginState to
 * continue.
 */
package app.survey.core.login.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.Locale;

import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.auth.ActivityProvider;
import app.survey.core.data.model.LoginStatus;
import app.survey.core.util.LoadingDialogHelper;
import util.InputFormats;
import model.LoginResponse;
import model.SignInRequest;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import survey.util.SurveyUtils;

/** The login form: checks the fields, logs in and posts where the login stands. */
public class LoginViewModel extends ViewModel {
    public ActivityProvider activityProvider;
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<String> emailError = new MutableLiveData<>();
    public final MutableLiveData<String> passwordError = new MutableLiveData<>();
    public final MutableLiveData<String> email = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<LoginStatus> loginState;
    public MutableLiveData<Boolean> isLoading;

    public void login() {
        // Validation stops at the first bad field, so each attempt sets only one error, and
        // earlier errors are not cleared here.
        if (!InputFormats.isEmail(email.getValue())) {
            emailError.setValue(RRApp.getContext().getString(R.string.not_valid_email));
            return;
        }
        if (password.getValue() == null || password.getValue().isEmpty()) {
            passwordError.setValue(RRApp.getContext().getString(R.string.enter_password));
            return;
        }
        isLoading.setValue(true);
        LoadingDialogHelper.getInstance().show(activityProvider.getActivity());
        // Sends the device's Android id with the credentials, along with the device's language
        // code.
        SignInRequest params = new SignInRequest(email.getValue(), password.getValue(), "", SurveyUtils.getAndroidId(RRApp.getContext()));
        params.setLanguage(Locale.getDefault().getLanguage());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.login(CryptoUtil.encryptPayload(params)).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                isLoading.setValue(false);
                LoginResponse body = response.body();
                // 202 and 409 (in the error body) ask for a code sent to the email first.
                if (response.code() == 409) {
                    try {
                        // A 409 carries its login data in the error body, so the body is parsed
                        // from there; unreadable JSON leaves body null, which falls to the error
                        // path.
                        body = new Gson().fromJson(response.errorBody().string(), LoginResponse.class);
                    } catch (Exception e) {
                        body = null;
                    }
                }
                // The accepted codes are 200, 209, 202 and 409, and only with a body; for example
                // a 401, or a 200 with no body, closes the dialog and shows the server's error.
                if (body == null || response.code() != 200 && response.code() != 209 && response.code() != 202 && response.code() != 409) {
                    LoadingDialogHelper.getInstance().dismiss();
                    errorMessage.setValue(ApiClient.getErrorMessage(response));
                    return;
                }
                // A missing token leaves any token already stored in place.
                if (body.getAccessToken() != null)
                    AppPreferences.getInstance().putString("key_access_token", body.getAccessToken());
                LoginStatus status = new LoginStatus();
                status.userId = body.getUserId();
                status.kycStatus = body.getKycStatus();
                status.emailVerified = body.isLoginComplete();
                // needsOtp comes from the device-certification flag.
                status.needsOtp = body.requiresDeviceCert();
                status.phoneVerified = body.isMobileVerified();
                status.expiresAt = body.getFutureTimeIso();
                // Sign-in goes on behind the dialog; the code and phone screens come next.
                if (status.needsOtp || !status.phoneVerified) LoadingDialogHelper.getInstance().dismiss();
                // With needsOtp false and phoneVerified true, the dialog is still open when this
                // is posted.
                loginState.setValue(status);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                isLoading.setValue(false);
                LoadingDialogHelper.getInstance().dismiss();
                errorMessage.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }
}
