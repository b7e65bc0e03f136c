package com.talrenix.survey.wallet_staking_survey.ui.setup_wallet;

import androidx.appcompat.app.AppCompatActivity;

/** Wallet setup: opened when the signed-in user has no TNC wallet yet. */
public class WalletSetupStartActivity extends AppCompatActivity {
}
