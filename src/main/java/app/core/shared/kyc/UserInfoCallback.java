/*
 * Refreshes the personal-info fragment from the user's KYC record. The record replaces the view
 * model's kyc value, and its country is written to both the residence text and the stored country.
 * An error code, an empty body, a missing record or a null binding leaves everything as it was,
 * and a failed call is ignored.
 */
package app.core.shared.kyc;

import com.talrenix.survey.kyc.PersonalInfoFragment;
import com.talrenix.survey.kyc.model.KYCMainResponse;
import com.talrenix.survey.kyc.model.Kyc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's KYC record read again (after a phone verification): its country replaces the residence shown. */
public class UserInfoCallback implements Callback<KYCMainResponse> {
    private final PersonalInfoFragment fragment;

    public UserInfoCallback(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<KYCMainResponse> call, Response<KYCMainResponse> response) {
        Kyc kyc = response.code() == 200 && response.body() != null ? response.body().getKyc() : null;
        // The binding check comes before any view-model write, so the model is never updated
        // without the shown text.
        if (kyc == null || fragment.binding == null) return;
        fragment.viewModel.kyc.setValue(kyc);
        fragment.binding.countryText.setText(kyc.getCountry());
        fragment.viewModel.country.setValue(kyc.getCountry());
    }

    @Override
    public void onFailure(Call<KYCMainResponse> call, Throwable t) {
    }
}
