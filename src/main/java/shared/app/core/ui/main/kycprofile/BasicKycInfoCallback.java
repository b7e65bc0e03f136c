/*
 * Handles the basic KYC profile request. It dismisses the loading dialog first. On success it
 * stores the Kyc in the fragment, where the edit button reads it later, and writes one
 * label-and-answer row per field into tvAnswers. An error status or a network failure shows a
 * toast, but only while the fragment still has a context.
 */
package shared.app.core.ui.main.kycprofile;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.kyc.model.Kyc;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.BasicKycInfoFragment;

import java.text.SimpleDateFormat;

import app.helper.common.format.date.util.EmailValidator;
import app.network.ApiClient;
import app.survey.core.util.LoadingDialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the fetched basic KYC profile in the fragment and shows its answers, one row each. */
public class BasicKycInfoCallback implements Callback<KYCMainResponse> {
    private final BasicKycInfoFragment fragment;

    public BasicKycInfoCallback(BasicKycInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<KYCMainResponse> call, @NonNull Response<KYCMainResponse> response) {
        LoadingDialogHelper.getInstance().dismiss();
        if (response.isSuccessful()) {
            // Expects a non-null body on success. fragment.kyc is shared with the fragment and is
            // passed on when the profile is edited.
            Kyc kyc = fragment.kyc = response.body().getKyc();
            // labels and answers are parallel arrays, and the loop indexes both by i, so they must
            // keep the same order and length.
            int[] labels = {R.string.kyc_birth_date, R.string.gender, R.string.relationship_status, R.string.kyc_nationality, R.string.kyc_country, R.string.kyc_city, R.string.kyc_languages};
            // The age field is parsed as a date and reformatted, so a birth date of 5 March 1990
            // shows as 05-03-1990. The languages are joined with a comma and a space.
            String[] answers = {new SimpleDateFormat("dd-MM-yyyy").format(EmailValidator.parseDate(kyc.getAge())), kyc.getGender(), kyc.getRelationStatus(),
                    kyc.getNationality(), kyc.getCountry(), kyc.getCity(), String.join(", ", kyc.getLanguages())};
            StringBuilder rows = new StringBuilder();
            // Each row is "Label: answer" plus a newline. The trim on the next line drops the
            // newline after the last row.
            for (int i = 0; i < labels.length; i++) rows.append(fragment.binding.tvAnswers.getContext().getString(labels[i])).append(": ").append(answers[i]).append('\n');
            fragment.binding.tvAnswers.setText(rows.toString().trim());
        } else if (fragment.getContext() != null) Toast.makeText(fragment.getContext(), ApiClient.getErrorMessage(response), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(@NonNull Call<KYCMainResponse> call, @NonNull Throwable t) {
        LoadingDialogHelper.getInstance().dismiss();
        if (fragment.getContext() != null) Toast.makeText(fragment.getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
