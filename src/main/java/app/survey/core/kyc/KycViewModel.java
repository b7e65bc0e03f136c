/*
 * Collects the answers of the basic and premium KYC screens in LiveData that the fragments share,
 * and sends them to the server. The constructor wires completedFields to eight of the basic
 * fields, so the count is recomputed whenever any of them changes. submitKyc and submit both hand
 * their encrypted call to send, which reports success on a flag the caller chooses (kycCompleted
 * or completed) and puts any failure text in the shared kycStatus. submit needs kycLevel1 loaded
 * and every selection index set before it runs, because it reads the answers by those indices.
 */
package app.survey.core.kyc;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrenix.survey.kyc.model.KYCPost;
import com.talrenix.survey.kyc.model.KYCSuccess;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.kyc.model.Language;
import com.talrenix.survey.kyc.model.kyclevel1.Data;
import com.talrenix.survey.kyc.model.kyclevel1.KycLevel1;
import com.talrenix.survey.utils.CryptoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.network.ApiClient;
import app.network.ApiService;
import app.shared.core.kyc.InvestmentOption;
import app.survey.core.auth.ActivityProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The state the KYC screens (basic and premium) share through their activity. */
public class KycViewModel extends ViewModel {
    public ActivityProvider activityProvider;
    public final MutableLiveData<String> loginUser = new MutableLiveData<>();
    public final MutableLiveData<Kyc> kyc = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEdit = new MutableLiveData<>(false);
    /** The step shown by the host activity. */
    public final MutableLiveData<Integer> step = new MutableLiveData<>();

    // Basic KYC answers.
    public final MutableLiveData<String> fullName = new MutableLiveData<>();
    public final MutableLiveData<String> department = new MutableLiveData<>();
    public final MutableLiveData<String> progress = new MutableLiveData<>();
    public final MutableLiveData<String> gender = new MutableLiveData<>();
    public final MutableLiveData<String> relationshipStatus = new MutableLiveData<>();
    public final MutableLiveData<String> age = new MutableLiveData<>();
    public final MutableLiveData<String> birthDate = new MutableLiveData<>();
    public final MutableLiveData<String> birthDateDisplay = new MutableLiveData<>();
    public final MutableLiveData<String> nationality = new MutableLiveData<>();
    public final MutableLiveData<String> nationalityCode = new MutableLiveData<>();
    public final MutableLiveData<String> country = new MutableLiveData<>();
    public final MutableLiveData<String> countryCode = new MutableLiveData<>();
    public final MutableLiveData<String> city = new MutableLiveData<>();
    public final MutableLiveData<List<Language>> languages = new MutableLiveData<>();
    /**
     * Keyed by each language's position in LanguageAdapter's full list, so key order is list
     * order; the adapter replaces the whole map on every tap.
     */
    public final MutableLiveData<HashMap<Integer, String>> selectedLanguages = new MutableLiveData<>();
    public final MutableLiveData<HashMap<String, String>> answers = new MutableLiveData<>();
    public final MutableLiveData<List<String>> countries = new MutableLiveData<>();
    public final MutableLiveData<List<String>> nationalityList = new MutableLiveData<>();
    /**
     * Starts as an empty KYCPost rather than null.
     */
    public final MutableLiveData<KYCPost> kycPost = new MutableLiveData<>(new KYCPost());

    // Per-screen go-ahead flags.
    public final MutableLiveData<Boolean> termsAccepted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> ageValid = new MutableLiveData<>();
    public final MutableLiveData<Boolean> genderProceed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> relationshipValid = new MutableLiveData<>();
    public final MutableLiveData<Boolean> nationalityValid = new MutableLiveData<>();
    public final MutableLiveData<Boolean> proceedEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isCityValid = new MutableLiveData<>();
    public final MutableLiveData<Boolean> languageProceed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> level1Proceed = new MutableLiveData<>();
    public final MutableLiveData<Boolean> canSubmit = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mobileVerified = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> kycCompleted = new MutableLiveData<>();
    /** Why the last submission failed. */
    public final MutableLiveData<String> kycStatus = new MutableLiveData<>();
    /** How many of the eight personal-info answers are given. */
    public final MediatorLiveData<Integer> completedFields = new MediatorLiveData<>();

    // Premium KYC.
    public final MutableLiveData<KycLevel1> kycLevel1 = new MutableLiveData<>();
    public final MutableLiveData<Integer> fragmentChange = new MutableLiveData<>();
    /** The chosen answer index of each level-1 question. */
    public final MutableLiveData<Integer> employmentSelection = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedRevenueIndex = new MutableLiveData<>();
    public final MutableLiveData<Integer> householdSelection = new MutableLiveData<>();
    public final MutableLiveData<Integer> assetSelection = new MutableLiveData<>();
    /**
     * A plain list rather than LiveData: submit reads each option's selected flag directly, so
     * changes to the options are seen without posting a value.
     */
    public final List<InvestmentOption> investmentOptions = new ArrayList<>();
    public final MutableLiveData<List<InvestmentOption>> selectedOptions = new MutableLiveData<>();
    public final MutableLiveData<Boolean> completed = new MutableLiveData<>();
    public final MutableLiveData<String> transactionHash = new MutableLiveData<>();

    public KycViewModel() {
        // The same array serves as both the set of sources and the set counted, so any change
        // re-counts all eight fields, not just the one that fired.
        MutableLiveData<?>[] fields = {gender, relationshipStatus, age, birthDate, nationality, country, city, selectedLanguages};
        for (MutableLiveData<?> field : fields) {
            completedFields.addSource(field, value -> {
                int count = 0;
                for (MutableLiveData<?> f : fields) {
                    Object v = f.getValue();
                    // A field counts when it is non-null and, for a string or a map, non-empty;
                    // for example gender "M", city "" and an empty selectedLanguages map add 1 for
                    // those three.
                    if (v != null && !(v instanceof String && ((String) v).isEmpty()) && !(v instanceof Map && ((Map<?, ?>) v).isEmpty())) count++;
                }
                // None of the sources starts with a value, so completedFields stays null until one
                // of them is set.
                completedFields.setValue(count);
            });
        }
    }

    /** Sends the personal-info answers as the user's KYC record; kycCompleted follows the reply. */
    public void submitKyc() {
        JsonObject record = new JsonObject();
        // The server's age property takes birthDate, not the age field.
        record.addProperty("age", birthDate.getValue());
        record.addProperty("gender", gender.getValue());
        record.addProperty("relationStatus", relationshipStatus.getValue());
        record.addProperty("nationality", nationality.getValue());
        record.addProperty("country", country.getValue());
        record.addProperty("countryCode", countryCode.getValue());
        record.addProperty("city", city.getValue());
        JsonArray names = new JsonArray();
        // Copying into a TreeMap orders the names by key, which is list position, so the array
        // order does not depend on HashMap iteration; a null map throws here before anything is
        // sent.
        new TreeMap<>(selectedLanguages.getValue()).values().forEach(names::add);
        record.add("languages", names);
        JsonObject post = new JsonObject();
        post.addProperty("userid", loginUser.getValue());
        post.add("kyc", record);
        // The payload is the encrypted {userid, kyc} object; kycCompleted is the flag send raises
        // on success.
        send(ApiClient.getRetrofit().create(ApiService.class).setKyc(CryptoUtil.encryptPayload(post)), kycCompleted);
    }

    /** Sends the premium (level-1) answers chosen on the five screens; completed follows the reply. */
    public void submit() {
        // Each answer is looked up by the index chosen on its screen; an unset index fails when it
        // is unboxed, and an index past the list throws, both before any request is made.
        Data data = kycLevel1.getValue().getData();
        JsonObject post = new JsonObject();
        post.addProperty("userid", loginUser.getValue());
        post.addProperty("employementStatus", data.getEmployementStatus().getAnswers().get(employmentSelection.getValue()));
        post.addProperty("annualRevenue", data.getAnnualRevenue().getAnswers().get(selectedRevenueIndex.getValue()));
        post.addProperty("ownProperties", data.getOwnProperties().getAnswers().get(householdSelection.getValue()));
        post.addProperty("netWorth", data.getNetWorth().getAnswers().get(assetSelection.getValue()));
        JsonArray invest = new JsonArray();
        // Only options whose selected flag is set are sent, by their text and in list order; if
        // none is selected, an empty array is sent.
        for (InvestmentOption option : investmentOptions) {
            if (option.selected) invest.add(option.text);
        }
        post.add("investIn", invest);
        send(ApiClient.getRetrofit().create(ApiService.class).setKycLevel1(CryptoUtil.encryptPayload(post)), completed);
    }

    /** done becomes true when the server took the answers; else kycStatus gets why not. */
    private void send(Call<KYCSuccess> call, MutableLiveData<Boolean> done) {
        // Retrofit on Android delivers this callback on the main thread, where setValue is
        // allowed.
        call.enqueue(new Callback<KYCSuccess>() {
            @Override
            public void onResponse(Call<KYCSuccess> call, Response<KYCSuccess> response) {
                // Any 2xx counts as success here, unlike the exact-200 checks in the auth view
                // models; done is never set to false, so observers only ever see true.
                if (response.isSuccessful()) done.setValue(true);
                else kycStatus.setValue(ApiClient.getErrorMessage(response));
            }

            @Override
            public void onFailure(Call<KYCSuccess> call, Throwable t) {
                // Network or conversion failures report the exception's localized message, which
                // may be null.
                kycStatus.setValue(t.getLocalizedMessage());
            }
        });
    }
}
