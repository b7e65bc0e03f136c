/*
 * Backs the passport verification form. load posts the stored "loginuser" id and publishes the
 * server's status to verificationStatus, or an error to errorMessage. submit sends the names,
 * passport number, the fixed document type "Passport" and the image encoded inline; on success it
 * calls load, so observers get the new status instead of the submit answer. None of the LiveData
 * fields is created here; they must be assigned before load or submit runs.
 */
package app.survey.main.ui.wallet.verification;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationResponse;
import com.talrenix.survey.utils.CryptoUtil;

import java.io.File;
import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;
import encoding.FileImageEncoder;
import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The passport form (names, number, image) and the user's verification status from the server. */
public class PassportVerificationViewModel extends ViewModel {
    public MutableLiveData<String> firstName, lastName, passportNumber, errorMessage;
    public MutableLiveData<File> passportImage;
    public MutableLiveData<PassportVerificationResponse> verificationStatus;

    /** Fetches the user's verification status into verificationStatus. */
    public void load() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        ApiClient.getRetrofit().create(ApiService.class).getPremiumKycData(CryptoUtil.encryptPayload(params))
                .enqueue(new Callback<PassportVerificationResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PassportVerificationResponse> call, @NonNull Response<PassportVerificationResponse> response) {
                        // isSuccessful accepts any 2xx status; other statuses put the server's
                        // error text in errorMessage.
                        if (response.isSuccessful()) verificationStatus.setValue(response.body());
                        else errorMessage.setValue(ApiClient.getErrorMessage(response));
                    }

                    @Override
                    public void onFailure(@NonNull Call<PassportVerificationResponse> call, @NonNull Throwable t) {
                        // A transport failure reports the throwable's localized message.
                        errorMessage.setValue(t.getLocalizedMessage());
                    }
                });
    }

    /** Uploads the form with the image inline, then reloads the status. */
    public void submit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", AppPreferences.getInstance().getString("loginuser"));
        // The first and last names are joined with a single space into one fullName value.
        params.put("fullName", firstName.getValue() + " " + lastName.getValue());
        params.put("passportNumber", passportNumber.getValue());
        params.put("documentType", "Passport");
        // passportImage must hold a file before submit runs; its path is passed to
        // FileImageEncoder.
        params.put("image", FileImageEncoder.encode(passportImage.getValue().getPath()));
        ApiClient.getRetrofit().create(ApiService.class).performPassportVerification(CryptoUtil.encryptPayload(params))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Reloads the status instead of reading the submit answer's JSON, so
                        // verificationStatus always comes from the status endpoint.
                        if (response.isSuccessful()) load();
                        else errorMessage.setValue(ApiClient.getErrorMessage(response));
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        errorMessage.setValue(t.getLocalizedMessage());
                    }
                });
    }
}
