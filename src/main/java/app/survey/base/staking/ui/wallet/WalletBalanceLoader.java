/*
 * Callback for the wallet lookup on the send screen. It hides the shared loading dialog, stores
 * the number from the first result's balance in the activity, and shows that number formatted.
 */
package app.survey.base.staking.ui.wallet;

import android.util.Log;

import com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet.SendTNCActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.survey.core.util.LoadingDialogHelper;
import app.wallet.data.store.UserEmailStore;

/** The send screen's balance: result[0].balance ("12.5 TNC") → balance "12.5" and its text. */
public class WalletBalanceLoader implements UserEmailStore.Callback {
    private final SendTNCActivity activity;

    public WalletBalanceLoader(SendTNCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, JSONObject response) {
        LoadingDialogHelper.getInstance().hide();
        JSONArray result = response.optJSONArray("result");
        // A failed call, or a missing or empty result array, leaves the old balance and text in
        // place.
        if (!success || result == null || result.length() == 0) return;
        try {
            // Only the part before the first space is kept, e.g. "12.5 TNC" becomes "12.5".
            activity.balance = result.getJSONObject(0).getString("balance").split(" ")[0];
            String text = activity.requestSender.formatAmount(activity.balance);
            // A formatted value with no leading digit gets a zero prefixed: ".5" is shown as
            // "0.5".
            activity.balanceView.setText(text.startsWith(".") ? "0" + text : text);
        } catch (Exception e) {
            // A missing balance field or a formatting error is only logged, and the view keeps its
            // previous text.
            Log.d("TAG_BALANCE", e.toString());
        }
    }
}
