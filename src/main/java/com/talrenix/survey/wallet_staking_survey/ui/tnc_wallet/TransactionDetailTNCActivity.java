/*
 * Fills a transaction detail screen from Intent extras and lets the user copy the hash, sender and
 * recipient to the clipboard. Block number, hash and date are always shown, while amount, parties
 * and memo are filled and made visible only when the operation type is 3. No network call is made;
 * everything comes from the launching Intent.
 */
package com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrenix.survey.R;

import app.wallet.data.store.UserEmailStore;
import survey.util.SurveyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransactionDetailTNCActivity extends AppCompatActivity {

    /**
     * Static helper used by the three copy handlers to show a short confirmation toast.
     */
    public static void showToast(TransactionDetailTNCActivity activity, final String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_tnc_detail);

        LinearLayout transfer_tnc = findViewById(R.id.linear_transfer);
        final TextView txtBlockNo = findViewById(R.id.transactionDetailBlockNo);
        final TextView txtHash = findViewById(R.id.transactionDetailHash);
        TextView txtAmount = findViewById(R.id.transactionDetailAmount);
        TextView txtDate = findViewById(R.id.transactionDetailDate);
        final TextView txtSender = findViewById(R.id.transactionDetailSender);
        final TextView txtRecipient = findViewById(R.id.transactionDetailRecipient);
        TextView txtMemo = findViewById(R.id.txt_memo);

        ImageView copyHash = findViewById(R.id.copyHash);
        ImageView copySender = findViewById(R.id.copySender);
        ImageView copyReceiver = findViewById(R.id.copyReceiver);

        // A missing extra defaults to -1, which is shown literally as "-1".
        txtBlockNo.setText(getIntent().getIntExtra("BLOCK_NUM", -1) + "");
        txtHash.setText(getIntent().getStringExtra("TRX_ID"));

        // Defaults to 0 when absent, which keeps the transfer section hidden.
        int trxType = getIntent().getIntExtra("OP_TYPE", 0);
        String rawAmount ="";

        // Hidden first so that every type other than 3 shows no transfer fields.
        transfer_tnc.setVisibility(View.GONE);
        if(trxType == 3) {
            transfer_tnc.setVisibility(View.VISIBLE);
            // Throws NullPointerException if AMOUNT is missing for a type 3 entry; "0.5 TNC"
            // becomes "0.5".
            rawAmount = getIntent().getStringExtra("AMOUNT").replace("TNC","").trim();

            String amount = "";
            // Amounts below one get a leading zero
            if(rawAmount.contains(".") && SurveyUtils.parseLocalizedDouble(rawAmount) < 1) {
                amount = "0";
            }
            // Only the first space-separated token is formatted, and the optional "0" prefix is
            // put before the formatted text.
            amount = amount + new UserEmailStore().formatAmount(rawAmount.split(" ")[0]);

            txtAmount.setText( amount + " TNC" );

            txtSender.setText(getIntent().getStringExtra("FROM"));
            txtRecipient.setText(getIntent().getStringExtra("TO"));
            txtMemo.setText(getIntent().getStringExtra("MEMO"));
        }

        // Read as epoch milliseconds; a missing extra gives 0, the epoch itself.
        long ts = getIntent().getLongExtra("REG_DATE", 0);

        Date date = new Date(ts);
        // SimpleDateFormat uses the device's default time zone and locale here.
        txtDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        copyHash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the text currently shown, so a missing hash copies an empty string.
                ClipData clip = ClipData.newPlainText("hash", txtHash.getText().toString());
                clipboardManager.setPrimaryClip(clip);
                showToast(TransactionDetailTNCActivity.this, "Copied.");
            }
        });
        copySender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For non-transfer entries this view was never filled, so its layout text is
                // copied.
                ClipData clip = ClipData.newPlainText("sender", txtSender.getText().toString());
                clipboardManager.setPrimaryClip(clip);
                showToast(TransactionDetailTNCActivity.this, "Copied.");
            }
        });
        copyReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData clip = ClipData.newPlainText("receiver", txtRecipient.getText().toString());
                clipboardManager.setPrimaryClip(clip);
                showToast(TransactionDetailTNCActivity.this, "Copied.");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen and reports the event as handled.
        finish();
        return true;
    }
}
