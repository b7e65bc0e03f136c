/*
 * Dialog that asks the server for a survey's audience and fills three text views with it.
 * onCreateView inflates the layout, sends the encrypted user and survey ids, and returns at once.
 * The callback later formats the age range, genders and countries into the views, or dismisses the
 * dialog when the call fails or comes back unsuccessful. The survey id comes from the
 * SurveyViewModel shared with the hosting activity.
 */
package com.talrenix.survey.wallet_staking_survey.ui.survey_main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.survey.app.staking.ui.main.viewmodel.SurveyViewModel;
import com.talrenix.survey.R;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.audience.Audience;
import com.talrenix.survey.wallet_staking_survey.model.audience.Data;

import java.util.HashMap;

import app.network.ApiClient;
import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The survey's audience from user/fetchSurveyAudience: age range, genders and countries. */
public class AudienceDialog extends DialogFragment {
    public TextView age, gender, country;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_audience, container, false);
        age = root.findViewById(R.id.audienceAge);
        gender = root.findViewById(R.id.audienceGender);
        country = root.findViewById(R.id.audienceCountry);
        SurveyViewModel viewModel = ViewModelProviders.of(requireActivity()).get(SurveyViewModel.class);
        HashMap<String, Object> mapData = new HashMap<>();
        mapData.put("userid", MainAppActivity.userId);
        // The survey is read from the activity-scoped SurveyViewModel, so the host must have set
        // surveyLive before this dialog is created.
        mapData.put("surveyid", viewModel.surveyLive.getValue().getId());
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getSurveyAudience(CryptoUtil.encryptPayload(mapData)).enqueue(new Callback<Audience>() {
            @Override
            public void onResponse(Call<Audience> call, Response<Audience> response) {
                // Any non-2xx status closes the dialog instead of leaving the three lines empty.
                if (!response.isSuccessful()) {
                    dismiss();
                    return;
                }
                Data data = response.body().getData();
                // Each line is a formatted string resource filled with one audience field, shown
                // exactly as the server sent it.
                age.setText(getString(R.string.audience_age, data.getAge().getRange()));
                gender.setText(getString(R.string.audience_gender, data.getGender().getGenders()));
                country.setText(getString(R.string.audience_country, data.getCountry().getCountryNames()));
            }

            @Override
            public void onFailure(Call<Audience> call, Throwable t) {
                dismiss();
            }
        });
        return root;
    }
}
