/*
 * Holds the state of an email one-time-code screen as LiveData: a countdown to the code's expiry,
 * the typed code, error text and a navigation target. startTimer runs a CountDownTimer toward an
 * absolute epoch time and updates timer, resendDisabled and timerFinished. verify sends type, user
 * id, typed code and Android id as an encrypted payload; on 200 it stores any access token and
 * publishes the user id to navigation. resend asks for a new code the same way and restarts the
 * countdown from the expiry the server returns.
 */
package app.survey.core.ui.viewmodel;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.auth.ActivityProvider;
import util.InputFormats;
import model.CertificateResponse;
import model.MobileCertResponse;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import survey.util.SurveyUtils;

/** The code sent to the email: its countdown, verifying it and sending a new one. */
public class EmailOtpViewModel extends ViewModel {
    public ActivityProvider activityProvider;
    /**
     * Sent as "userid" by both verify and resend.
     */
    public final MutableLiveData<String> userId = new MutableLiveData<>();
    /**
     * Sent as "type" by both verify and resend.
     */
    public final MutableLiveData<String> type = new MutableLiveData<>();
    /** Milliseconds left; 0 before the countdown starts. */
    public final MutableLiveData<Long> timer = new MutableLiveData<>(0L);
    /**
     * Holds the server's error text for non-200 answers, or the generic "something went wrong"
     * string when the call itself fails.
     */
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Cleared to "" after a new code has been sent.
     */
    public final MutableLiveData<String> otpText = new MutableLiveData<>();
    /**
     * Receives the user id from a successful verify answer.
     */
    public final MutableLiveData<String> navigation = new MutableLiveData<>();
    /**
     * The code the user typed, sent as "token".
     */
    public final MutableLiveData<String> otpInput = new MutableLiveData<>();
    /**
     * Starts true, so resend returns at once until this holds false; startTimer sets it back to
     * true.
     */
    public final MutableLiveData<Boolean> resendDisabled = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> resendStatus;
    public final MutableLiveData<Boolean> timerFinished = new MutableLiveData<>(false);
    private CountDownTimer countDown;

    public void startTimer(long futureMillis) {
        // Cancels any running countdown so two timers never write to timer at the same time.
        if (countDown != null) countDown.cancel();
        resendDisabled.setValue(true);
        timerFinished.setValue(false);
        // futureMillis is an absolute epoch time, so the length is expiry minus now, floored at 1
        // ms so a past expiry finishes almost at once; an expiry 90 000 ms ahead ticks about once
        // a second down from near 90 000.
        countDown = new CountDownTimer(Math.max(futureMillis - System.currentTimeMillis(), 1), 1000) {
            @Override
            public void onTick(long left) {
                timer.setValue(left);
            }

            @Override
            public void onFinish() {
                // Writes 1 rather than 0, which keeps a finished countdown apart from the 0 that
                // means it has not started.
                timer.setValue(1L);
                timerFinished.setValue(true);
            }
        };
        countDown.start();
    }

    public void verify() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type.getValue());
        params.put("userid", userId.getValue());
        params.put("token", otpInput.getValue());
        params.put("androidId", SurveyUtils.getAndroidId(RRApp.getContext()));
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The parameter map is encrypted by CryptoUtil before it is sent.
        apiService.verifyOtpResponse(CryptoUtil.encryptPayload(params)).enqueue(new Callback<CertificateResponse>() {
            @Override
            public void onResponse(Call<CertificateResponse> call, Response<CertificateResponse> response) {
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // goes to errorMessage.
                if (response.code() != 200) {
                    errorMessage.setValue(ApiClient.getErrorMessage(response));
                    return;
                }
                // The token is stored only when present, so an answer without one leaves any
                // earlier stored token in place.
                if (response.body().getAccessToken() != null)
                    AppPreferences.getInstance().putString("key_access_token", response.body().getAccessToken());
                // Navigation fires whether or not a token came back.
                navigation.setValue(response.body().getUserId());
            }

            @Override
            public void onFailure(Call<CertificateResponse> call, Throwable t) {
                errorMessage.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }

    /** A new code, once the last one's countdown is over. */
    public void resend() {
        // The LiveData value is unboxed here; its initial value of true keeps this from being
        // null.
        if (resendDisabled.getValue()) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type.getValue());
        params.put("userid", userId.getValue());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.verifyOtp(CryptoUtil.encryptPayload(params)).enqueue(new Callback<MobileCertResponse>() {
            @Override
            public void onResponse(Call<MobileCertResponse> call, Response<MobileCertResponse> response) {
                if (response.code() != 200) {
                    errorMessage.setValue(ApiClient.getErrorMessage(response));
                    return;
                }
                // Clears the shown code text before the new countdown starts.
                otpText.setValue("");
                resendStatus.setValue(true);
                // The ISO expiry string is turned into epoch milliseconds, which is what
                // startTimer expects.
                startTimer(InputFormats.isoTimeToMillis(response.body().getExpiry()));
            }

            @Override
            public void onFailure(Call<MobileCertResponse> call, Throwable t) {
                errorMessage.setValue(RRApp.getContext().getString(R.string.something_went_wrong));
            }
        });
    }
}
