/*
 * Reopens the Q&A screen for the level being shown, in update mode.
 */
package shared.app.core.ui.main.kycprofile;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.ui.kyc_profile.ViewKYCAdvanceFragment;

/** Opens the level's questions again to update the saved answers. */
public class ViewKycClickListener implements View.OnClickListener {
    private final ViewKYCAdvanceFragment fragment;

    public ViewKycClickListener(ViewKYCAdvanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // These keys must match what KycAdvanceArgs.fromBundle reads. currentLevel is required
        // there, and isUpdate is set to true here.
        args.putSerializable("currentLevel", fragment.level);
        args.putBoolean("isUpdate", true);
        NavHostFragment.findNavController(fragment).navigate(R.id.action_viewKycAdvance_to_kycAdvanceQA, args);
    }
}
