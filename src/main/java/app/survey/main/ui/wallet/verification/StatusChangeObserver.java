package app.survey.main.ui.wallet.verification;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.R;
import com.talrenix.survey.kyc.model.PassportVerification.PassportVerificationResponse;
import com.talrenix.survey.wallet_staking_survey.ui.verification.PassportVerificationFragment;

/**
 * An uploaded passport opens the status screen; otherwise the form shows. The first status after a
 * retry (argument initialLoad false) keeps the form, so a rejected passport can be sent again.
 */
public class StatusChangeObserver implements Observer<PassportVerificationResponse> {
    private final PassportVerificationFragment fragment;

    public StatusChangeObserver(PassportVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PassportVerificationResponse response) {
        Bundle args = fragment.getArguments();
        boolean retry = fragment.initialLoad && args != null && !args.getBoolean("initialLoad", true);
        fragment.initialLoad = false;
        if (response.isUploadStatus() && !retry) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("verification", response);
            NavHostFragment.findNavController(fragment).navigate(R.id.action_passportVerification_to_status, bundle);
        } else {
            fragment.binding.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
