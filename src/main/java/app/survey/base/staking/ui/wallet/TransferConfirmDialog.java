/*
 * Builds a confirm/cancel alert from the amount, address and memo strings in the fragment's
 * arguments. The caller must set the arguments and the static listener before the dialog is shown.
 */
package app.survey.base.staking.ui.wallet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talrenix.survey.R;

/** Shows the address, amount and memo of a transfer (arguments) and tells the listener on confirm. */
public class TransferConfirmDialog extends DialogFragment {
    /**
     * Static, so every instance shares it and it survives recreation of the dialog; a tap on the
     * positive button calls whichever listener is set at that moment.
     */
    public static Listener listener;

    public interface Listener {
        void onConfirm();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirm_transfer)
                .setMessage(getString(R.string.transfer_details, args.getString("amount"), args.getString("address"), args.getString("memo")))
                .setPositiveButton(R.string.confirm, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
