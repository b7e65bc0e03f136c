/*
 * Holds the state of a phone one-time-code screen as LiveData and calls the server for it.
 * startCountdown drives timerText from an expiry time and unlocks number changes when the time
 * runs out. verify and resend both build the same userid/type/contact map from userId and
 * phoneNumber, encrypt it and post it. Results come back through verified, otpResent or an error
 * text in message, and a successful resend restarts the countdown from the server's expiry.
 */
package core.survey.app.auth.otp;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.HashMap;
import java.util.Locale;

import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.auth.ActivityProvider;
import util.InputFormats;
import model.CertificateResponse;
import model.MobileCertResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The code sent to a phone: its countdown, verifying it and sending a new one. */
public class MobileOtpViewModel extends ViewModel {
    public ActivityProvider activityProvider;
    public final MutableLiveData<String> userId = new MutableLiveData<>();
    public final MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    /** When the code expires; 0 before the countdown starts. */
    public final MutableLiveData<Long> futureMillis = new MutableLiveData<>(0L);
    public final MutableLiveData<String> otpCode = new MutableLiveData<>();
    public final MutableLiveData<String> message = new MutableLiveData<>();
    public final MutableLiveData<String> timerText = new MutableLiveData<>();
    public MutableLiveData<Boolean> verified;
    public final MutableLiveData<Boolean> numberChangeLocked = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> otpResent = new MutableLiveData<>(false);
    private CountDownTimer countDown;

    /** Until the code expires the number cannot be changed. */
    public void startCountdown(long until) {
        futureMillis.setValue(until);
        // Only one timer runs at a time: a resend cancels the old timer before starting a new one.
        if (countDown != null) countDown.cancel();
        // Remaining time is clamped to at least 1 ms, so an expiry already in the past still
        // reaches onFinish almost at once instead of passing a negative duration.
        countDown = new CountDownTimer(Math.max(until - System.currentTimeMillis(), 1), 1000) {
            @Override
            public void onTick(long left) {
                // Formats minutes and seconds: with 125000 ms left, 125000/60000 = 2 and
                // 125000/1000%60 = 5, shown as 02:05. A tick comes every 1000 ms.
                timerText.setValue(String.format(Locale.ENGLISH, "%02d:%02d", left / 60000, left / 1000 % 60));
            }

            @Override
            public void onFinish() {
                timerText.setValue("00:00");
                // Expiry is the only place in this class that unlocks changing the number.
                numberChangeLocked.setValue(false);
            }
        };
        countDown.start();
    }

    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        // userId and phoneNumber must be set before verify or resend, since their current values
        // are copied into each request.
        params.put("userid", userId.getValue());
        params.put("type", "phone");
        params.put("contact", phoneNumber.getValue());
        return params;
    }

    public void verify() {
        HashMap<String, String> params = params();
        // verify adds the typed code as token on top of the shared params.
        params.put("token", otpCode.getValue());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.verifyOtpResponse(CryptoUtil.encryptPayload(params)).enqueue(new Callback<CertificateResponse>() {
            @Override
            public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                // Any 2xx sets verified to true without reading the body. verified is assigned
                // outside this class and must be set before an answer arrives.
                if (response.isSuccessful()) verified.setValue(true);
                else message.setValue(ApiClient.getErrorMessage(response));
            }

            @Override
            public void onFailure(Call<CertificateResponse> call, Throwable t) {
                message.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    public void resend() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.verifyOtp(CryptoUtil.encryptPayload(params())).enqueue(new Callback<MobileCertResponse>() {
            @Override
            public void onResponse(Call<MobileCertResponse> call, Response<MobileCertResponse> response) {
                // Only status 200 counts as success here, while verify accepts any 2xx.
                if (response.code() != 200) {
                    message.setValue(ApiClient.getErrorMessage(response));
                    return;
                }
                otpResent.setValue(true);
                // The expiry string is turned into epoch milliseconds and becomes the new
                // countdown end, which also stores it in futureMillis.
                startCountdown(InputFormats.isoTimeToMillis(response.body().getExpiry()));
            }

            @Override
            public void onFailure(Call<MobileCertResponse> call, Throwable t) {
                message.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }
}
