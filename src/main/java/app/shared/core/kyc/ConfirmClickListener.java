/*
 * Each tap builds and shows a new confirmation alert over the premium KYC investment fragment's
 * activity. The alert is stored in fragment.alertDialog, replacing the earlier reference. Confirm
 * calls the fragment's onConfirmClick with the dialog and the button, and Cancel only closes it.
 */
package app.shared.core.kyc;

import android.app.AlertDialog;
import android.view.View;

import com.talrenix.survey.R;
import com.talrenix.survey.premium_kyc.KycLevel1InvestmentFragment;

/** Asks before the premium KYC answers are submitted; Confirm goes to the fragment's onConfirmClick. */
public class ConfirmClickListener implements View.OnClickListener {
    private final KycLevel1InvestmentFragment fragment;

    public ConfirmClickListener(KycLevel1InvestmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireActivity throws if the fragment is detached when the tap arrives.
        fragment.alertDialog = new AlertDialog.Builder(fragment.requireActivity())
                .setMessage(R.string.kyc_confirm_message)
                .setPositiveButton(R.string.kyc_confirm, fragment::onConfirmClick)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
