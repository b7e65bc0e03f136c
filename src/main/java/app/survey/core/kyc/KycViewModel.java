package app.survey.core.kyc;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talrenix.survey.kyc.model.KYCPost;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.kyc.model.Language;
import com.talrenix.survey.kyc.model.kyclevel1.KycLevel1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.shared.core.kyc.InvestmentOption;
import app.survey.core.auth.ActivityProvider;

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
    public final MutableLiveData<HashMap<Integer, String>> selectedLanguages = new MutableLiveData<>();
    public final MutableLiveData<HashMap<String, String>> answers = new MutableLiveData<>();
    public final MutableLiveData<List<String>> countries = new MutableLiveData<>();
    public final MutableLiveData<List<String>> nationalityList = new MutableLiveData<>();
    public final MutableLiveData<KYCPost> kycPost = new MutableLiveData<>();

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
    public final List<InvestmentOption> investmentOptions = new ArrayList<>();
    public final MutableLiveData<List<InvestmentOption>> selectedOptions = new MutableLiveData<>();
    public final MutableLiveData<Boolean> completed = new MutableLiveData<>();
    public final MutableLiveData<String> transactionHash = new MutableLiveData<>();

    public KycViewModel() {
        MutableLiveData<?>[] fields = {gender, relationshipStatus, age, birthDate, nationality, country, city, languages};
        for (MutableLiveData<?> field : fields) {
            completedFields.addSource(field, value -> {
                int count = 0;
                for (MutableLiveData<?> f : fields) {
                    Object v = f.getValue();
                    if (v != null && !(v instanceof String && ((String) v).isEmpty()) && !(v instanceof List && ((List<?>) v).isEmpty())) count++;
                }
                completedFields.setValue(count);
            });
        }
    }
}
