/*
 * Starts the KYC activity in edit mode, passing the profile the fragment has already fetched.
 */
package shared.app.core.ui.main.kycprofile;

import android.content.Intent;
import android.view.View;

import com.talrenix.survey.kyc.KYCActivity;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.BasicKycInfoFragment;

/** Opens the basic KYC flow to edit the loaded profile. */
public class BasicKycNextClickListener implements View.OnClickListener {
    private final BasicKycInfoFragment fragment;

    public BasicKycNextClickListener(BasicKycInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireContext(), KYCActivity.class);
        intent.putExtra("IsEdit", true);
        // Sends whatever fragment.kyc holds at click time. It is filled only when the profile
        // request succeeds.
        intent.putExtra("KYC", fragment.kyc);
        fragment.startActivity(intent);
    }
}
