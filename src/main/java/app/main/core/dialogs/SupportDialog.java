/*
 * A dialog fragment showing a fixed support title and message, with an OK button that only closes
 * it; the fragment manager recreates it after a configuration change.
 */
package app.main.core.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.talrenix.survey.R;

/** The drawer's support item: how to reach support. */
public class SupportDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached.
        return new AlertDialog.Builder(requireContext())
            .setTitle(R.string.support)
            .setMessage(R.string.support_message)
            .setPositiveButton(R.string.ok, null)
            .create();
    }
}
