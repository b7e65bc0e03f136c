/*
 * Drives phone verification. sendOtp sends the user id, type, full number and chosen state,
 * encrypted, to the server. A 200 answer locks the number input, turns on SMS reading and
 * publishes the code's expiry in signupResponse. startTimer re-enables input and submit once a
 * given time passes. verifyOtp sends the entered code with the same number; on success it stores
 * any access token, turns SMS reading off and publishes the HTTP status. Every error goes to
 * errorMessage.
 */
package app.survey.core.auth.viewmodel;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hbb20.CountryCodePicker;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.auth.ActivityProvider;
import app.survey.core.data.response.SignupResponse;
import model.CertificateResponse;
import model.MobileCertResponse;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The phone number: a code is sent to it by SMS and verified; the number is locked meanwhile. */
public class EnterMobileViewModel extends ViewModel {
    public ActivityProvider activityProvider;
    public final MutableLiveData<String> userId = new MutableLiveData<>();
    /**
     * Must be set before sendOtp or verifyOtp, because contact() reads the selected calling code
     * from it.
     */
    public CountryCodePicker countryCodePicker;
    /**
     * Receives the new code on every country change, alongside countryCode.
     */
    public final MutableLiveData<String> phoneReset = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<String> countryCode = new MutableLiveData<>();
    public final MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public final MutableLiveData<String> otp = new MutableLiveData<>();
    /**
     * Both flags start true; sendOtp's success clears isInputEnabled, and the timer's finish sets
     * both back to true.
     */
    public final MutableLiveData<Boolean> isSubmitEnabled = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> isInputEnabled = new MutableLiveData<>(true);
    public final MutableLiveData<Integer> verifyStatus = new MutableLiveData<>();
    public final MutableLiveData<SignupResponse> signupResponse = new MutableLiveData<>();
    public final MutableLiveData<Boolean> smsRetrieverEnabled = new MutableLiveData<>();
    /**
     * Starts as an empty string, so sendOtp sends "" rather than null when no state was chosen.
     */
    public final MutableLiveData<String> selectedState = new MutableLiveData<>("");
    private CountDownTimer countDown;

    public boolean startsWithZero(String number) {
        // Null counts as not starting with zero.
        return number != null && number.startsWith("0");
    }

    public boolean isValidPhone(String number) {
        // Accepts only 6 to 14 digits, with no plus sign or spaces: "1012345678" passes, "+1012"
        // fails, and null fails.
        return number != null && number.matches("\\d{6,14}");
    }

    /** The full number, e.g. "+821012345678". */
    private String contact() {
        // The picker's code is joined directly to the typed number, so the typed part must not
        // repeat the country code.
        return countryCodePicker.getSelectedCountryCodeWithPlus() + phoneNumber.getValue();
    }

    public void onCountryChanged(String code) {
        countryCode.setValue(code);
        phoneReset.setValue(code);
    }

    public void sendOtp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId.getValue());
        params.put("type", "phone");
        params.put("contact", contact());
        params.put("state", selectedState.getValue());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The whole map is encrypted before sending; Retrofit delivers the callback on the main
        // thread, where setValue may be called.
        apiService.verifyOtp(CryptoUtil.encryptPayload(params)).enqueue(new Callback<MobileCertResponse>() {
            @Override
            public void onResponse(Call<MobileCertResponse> call, Response<MobileCertResponse> response) {
                // Only status 200 counts as success, so any other 2xx code also takes the error
                // path.
                if (response.code() != 200) {
                    errorMessage.setValue(ApiClient.getErrorMessage(response));
                    return;
                }
                // The number stays locked until startTimer's finish re-enables it.
                isInputEnabled.setValue(false);
                smsRetrieverEnabled.setValue(true);
                // A new SignupResponse carrying only the expiry is published; its other fields
                // keep their defaults.
                SignupResponse sent = new SignupResponse();
                sent.expiry = response.body().getExpiry();
                signupResponse.setValue(sent);
            }

            @Override
            public void onFailure(Call<MobileCertResponse> call, Throwable t) {
                errorMessage.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /** Until the code expires the number stays locked; then it may be changed or sent again. */
    public void startTimer(long futureMillis) {
        // Cancelling the old timer stops an earlier countdown from unlocking the input at its own,
        // earlier time.
        if (countDown != null) countDown.cancel();
        // futureMillis is a wall-clock time, and the countdown runs for the time left until it, at
        // least 1 ms: an expiry 30000 ms ahead gives 30 s, and an expiry already past finishes
        // almost at once.
        countDown = new CountDownTimer(Math.max(futureMillis - System.currentTimeMillis(), 1), 1000) {
            // Ticks every second are ignored; only the finish matters.
            @Override
            public void onTick(long left) {
            }

            @Override
            public void onFinish() {
                isInputEnabled.setValue(true);
                isSubmitEnabled.setValue(true);
            }
        };
        countDown.start();
    }

    public void verifyOtp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId.getValue());
        params.put("type", "phone");
        params.put("token", otp.getValue());
        params.put("contact", contact());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.verifyOtpResponse(CryptoUtil.encryptPayload(params)).enqueue(new Callback<CertificateResponse>() {
            @Override
            public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                // Unlike sendOtp, any 2xx status counts as success here.
                if (!response.isSuccessful()) {
                    errorMessage.setValue(ApiClient.getErrorMessage(response));
                    return;
                }
                // The token is saved under key_access_token only when the answer carries one.
                if (response.body().getAccessToken() != null)
                    AppPreferences.getInstance().putString("key_access_token", response.body().getAccessToken());
                // SMS reading stops once the code is accepted.
                smsRetrieverEnabled.setValue(false);
                // Publishes the HTTP status, e.g. 200, rather than a boolean.
                verifyStatus.setValue(response.code());
            }

            @Override
            public void onFailure(Call<CertificateResponse> call, Throwable t) {
                // Network failures show the generic error string.
                errorMessage.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }
}
