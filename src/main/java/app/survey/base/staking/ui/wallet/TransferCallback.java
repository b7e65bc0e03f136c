/*
 * Handles the server's answer to a wallet transfer for the sending activity. It closes both the
 * screen's own loading dialog and the shared one, then reports the outcome in a long toast.
 */
package app.survey.base.staking.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.talrenix.survey.R;

import org.json.JSONObject;

import app.survey.base.staking.ui.LoadingDialog;
import app.survey.core.util.LoadingDialogHelper;
import app.wallet.data.store.UserEmailStore;

/** The transfer's answer: closes the loading dialogs; done → the wallet refreshes and the screen closes, else the server's message. */
public class TransferCallback implements UserEmailStore.Callback {
    private final Activity activity;
    private final LoadingDialog.Holder loadingDialog;

    public TransferCallback(Activity activity, LoadingDialog.Holder loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResult(boolean success, JSONObject response) {
        // Both dialogs close first, whatever the outcome, so neither stays over the screen.
        loadingDialog.dialog.dismiss();
        LoadingDialogHelper.getInstance().hide();
        if (success) {
            Toast.makeText(activity, R.string.transfer_done, Toast.LENGTH_LONG).show();
            // The broadcast lets receivers of this action reload the wallet before this screen
            // finishes.
            activity.sendBroadcast(new Intent("sigmachain.tnc.rr.tncwallet.refresh"));
            activity.finish();
        } else {
            // On failure the response's message field is shown; when the response has no message,
            // the generic error string is shown instead.
            Toast.makeText(activity, response.optString("message", activity.getString(R.string.something_went_wrong)), Toast.LENGTH_LONG).show();
        }
    }
}
