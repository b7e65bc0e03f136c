/*
 * Retrofit callback that passes the returned list of places to the mobile entry activity's static
 * showCountryList. An unsuccessful answer, a missing data list or a network failure shows nothing.
 */
package app.survey.core.auth;

import com.talrenix.survey.kyc.model.Cities;
import com.talrenix.survey.registration_and_login.EnterMobileActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The states of the chosen country, offered in a list. */
public class CountryListCallback implements Callback<Cities> {
    private final EnterMobileActivity activity;

    public CountryListCallback(EnterMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Cities> call, Response<Cities> response) {
        // Checking isSuccessful first means body() is read only on success answers; on error
        // answers it is null.
        if (response.isSuccessful() && response.body().getData() != null)
            EnterMobileActivity.showCountryList(activity, response.body().getData());
    }

    @Override
    public void onFailure(Call<Cities> call, Throwable t) {
    }
}
