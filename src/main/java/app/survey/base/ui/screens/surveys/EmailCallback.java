/*
 * Callback for the wallet lookup on the survey main screen. It closes the shared loading dialog
 * and writes the first result's balance into the header's kycValue text.
 */
package app.survey.base.ui.screens.surveys;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMain2Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import app.survey.core.util.LoadingDialogHelper;
import app.wallet.data.store.UserEmailStore;

/** The user's wallet: its balance goes into the header's value. */
public class EmailCallback implements UserEmailStore.Callback {
    private final SurveyMain2Fragment fragment;

    public EmailCallback(SurveyMain2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, JSONObject response) {
        LoadingDialogHelper.getInstance().dismiss();
        // An answer that arrives while the fragment has no binding is dropped.
        if (!success || fragment.binding == null) return;
        JSONArray result = response.optJSONArray("result");
        if (result != null && result.length() > 0) {
            // optString yields an empty string when the balance field is absent, so the header
            // then shows nothing.
            fragment.binding.kycValue.setText(result.optJSONObject(0).optString("balance"));
        }
    }
}
