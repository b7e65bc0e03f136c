/*
 * Lets the user create a wallet from a passcode typed on the setup screen. createWallet checks the
 * passcode and asks the wallet manager to create a wallet for the stored e-mail. It then saves the
 * returned address and opens either the main screen or KYC, closing this screen.
 */
package com.talrenix.survey.wallet_staking_survey.ui.setup_wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.sigmachain.tnc.wallet.TNCWalletManager;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.KYCActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import org.json.JSONException;

import prefs.AppPreferences;

/**
 * Wallet setup: opened when the signed-in user has no TNC wallet yet. The wallet is created with a
 * 6-digit passcode; then the user goes on to KYC, or to the main screen once KYC is done.
 */
public class WalletSetupStartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_setup_start);
    }

    /**
     * Takes a View, used only as the Snackbar anchor for both error messages.
     */
    public void createWallet(View view) {
        String passcode = ((EditText) findViewById(R.id.wallet_passcode_input)).getText().toString();
        // matches needs the whole text to be digits: "12345" and "1234567" are rejected, "123456"
        // passes.
        if (!passcode.matches("\\d{6}")) {
            Snackbar.make(view, R.string.wallet_passcode_must_be_6_digits, Snackbar.LENGTH_LONG).show();
            return;
        }
        String email = TNCWalletManager.getInfo(this, "USER_EMAIL");
        new TNCWalletManager().createWallet(email, passcode, (success, result) -> {
            if (!success) {
                Snackbar.make(view, R.string.something_went_wrong, Snackbar.LENGTH_LONG).show();
                return;
            }
            try {
                // A missing data object or walletAddress only logs the JSONException; the
                // navigation below still runs, with no address stored.
                TNCWalletManager.setInfo(this, "WALLET_ADDRESS", result.getJSONObject("data").getString("walletAddress"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The intent extra wins when present; otherwise the kycstatus preference is used as
            // the default.
            boolean kycDone = getIntent().getBooleanExtra("IS_KYC_COMPLETED", AppPreferences.getInstance().getBoolean("kycstatus"));
            startActivity(new Intent(this, kycDone ? MainAppActivity.class : KYCActivity.class));
            finish();
        });
    }
}
