/*
 * Saves nothing itself: a click only moves the fragment's navigation up one level, so anything
 * stored earlier stays as it was.
 */
package shared.app.core.ui.main.kycprofile;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.BasicKycInfoFragment;

/** Leaves the profile as saved and goes back. */
public class BasicKycSaveClickListener implements View.OnClickListener {
    private final BasicKycInfoFragment fragment;

    public BasicKycSaveClickListener(BasicKycInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must sit inside a NavHostFragment, or findNavController throws.
        NavHostFragment.findNavController(fragment).navigateUp();
    }
}
