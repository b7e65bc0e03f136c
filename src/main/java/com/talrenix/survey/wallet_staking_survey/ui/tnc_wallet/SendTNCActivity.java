/*
 * Lets the user send a token amount to an address, either typed or scanned from a QR code.
 * onCreate asks for camera permission, loads a banner, wires the inputs and starts a balance fetch
 * whose WalletBalanceLoader holds this activity. Each edit of the amount runs validateAmount
 * against the balance field, and the percent buttons fill the amount from that balance. Sending
 * takes three steps: onSendFromSendActivity checks the inputs and shows a confirm dialog,
 * confirming opens the password screen with request code 100, and onActivityResult posts the
 * transfer with that password. Scan results come back through the same onActivityResult.
 */
package com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.talrenix.survey.R;

import prefs.AppPreferences;
import app.survey.core.ui.central.UpdateState;
import app.survey.base.staking.ui.LoadingDialog;
import app.survey.base.staking.ui.wallet.TransferCallback;
import app.survey.base.staking.ui.wallet.TransferConfirmDialog;
import app.survey.base.staking.ui.wallet.WalletBalanceLoader;
import app.survey.core.util.DeviceInfo;
import survey.util.SurveyUtils;
import app.survey.core.util.LoadingDialogHelper;
import app.wallet.data.store.UserEmailStore;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Locale;

public class SendTNCActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView balanceView, errorView;
    public EditText addressInput, amountInput, memoInput;
    public Button sendButton;
    /**
     * Besides fetching and posting, this instance is the enclosing object every Param needs,
     * because Param is an inner class.
     */
    public UserEmailStore requestSender = new UserEmailStore();
    /**
     * This class only reads balance and never assigns it; validateAmount and percentOfBalance both
     * parse it.
     */
    public String userEmail, balance;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The camera permission is requested before super.onCreate; the answer arrives in
        // onRequestPermissionsResult under code 1011.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1011);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tnc_send);

        setTitle(R.string.send);

        DeviceInfo.collect(this);
        ImageView ivBanner = findViewById(R.id.ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.openUrl(SendTNCActivity.this, "https://partner.example/");
            }
        });
        Glide.with(this).load(
                "https://media.example/banner/" +
                        "partner_banner.jpg")
                .into(ivBanner);

        // The email read here is used both for the balance fetch and as the "email" transfer
        // parameter.
        userEmail = UserEmailStore.getString(this, "USER_EMAIL");

        balanceView = findViewById(R.id.txt_balance);

        findViewById(R.id.scanaddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanBarcode();
            }
        });

        errorView = findViewById(R.id.tvError);
        sendButton = findViewById(R.id.btnSend);
        addressInput = findViewById(R.id.scannedAddress);
        amountInput = findViewById(R.id.sendingAmount);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change, including setText from the clear and percent buttons,
                // so the send button always follows the current text.
                validateAmount(SendTNCActivity.this, s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        memoInput = findViewById(R.id.edit_memo);

        findViewById(R.id.ibBack).setOnClickListener(this);
        findViewById(R.id.ibClearWalletAddress).setOnClickListener(this);
        findViewById(R.id.ibClearAmount).setOnClickListener(this);
        findViewById(R.id.ibClearMemo).setOnClickListener(this);
        findViewById(R.id.tvTen).setOnClickListener(this);
        findViewById(R.id.tvQuarter).setOnClickListener(this);
        findViewById(R.id.tvHalf).setOnClickListener(this);
        findViewById(R.id.tvFull).setOnClickListener(this);

        // The dash stays until the balance arrives.
        balanceView.setText("-");
        LoadingDialogHelper.getInstance().show(this);
        requestSender.fetchWalletAddress(userEmail, new WalletBalanceLoader(this));
    }

    /**
     * Formats with four decimals and a decimal point in every locale, as the send reads it. For
     * example, a balance of "250" at 10 percent gives 25.0 and then "25.0000".
     */
    public final String percentOfBalance(int percent) {
        // The balance is divided by 100 before the multiply, so "12.5" at 50 percent gives 0.125
        // times 50, which is 6.25, then "6.2500".
        double db = SurveyUtils.parseLocalizedDouble(balance) / 100 * percent;
        return String.format(Locale.ENGLISH, "%.4f", db);
    }

    /**
     * Each call first shows the error and disables send, and only the last branch undoes that, so
     * only amounts above 10 and not above the balance enable sending. With a balance of "250",
     * "25.0000" enables, "10" shows the minimum message and "300" shows the exceeds message. A
     * parse exception is only logged, which leaves the error visible and send disabled.
     */
    public static void validateAmount(SendTNCActivity sendTNCActivity,String amount) {
        try {
            sendTNCActivity.errorView.setVisibility(View.VISIBLE);
            sendTNCActivity.sendButton.setEnabled(false);
            double dbAmount = SurveyUtils.parseLocalizedDouble(amount);
            if(dbAmount <= 10) {
                sendTNCActivity.errorView.setText(sendTNCActivity.getString(R.string.minimum_amount_is_10_tnc));
            } else if(dbAmount > SurveyUtils.parseLocalizedDouble(sendTNCActivity.balance)) {
                sendTNCActivity.errorView.setText(sendTNCActivity.getString(R.string.amount_exceeds_current_balance));
            } else {
                sendTNCActivity.errorView.setVisibility(View.INVISIBLE);
                sendTNCActivity.sendButton.setEnabled(true);
            }
        } catch (Exception e) {
            Log.d("TAG_VAL_ER", e.toString());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Code 100 is the password screen opened on confirm; any result other than RESULT_OK for it is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
          if (resultCode == RESULT_OK) {
            String password = data.getStringExtra("PASSWORD");
            // The transfer reads the inputs as they are now, not the values shown in the confirm
            // dialog.
            String to = addressInput.getText().toString();
            String amount = amountInput.getText().toString();
            String memo = memoInput.getText().toString();

            // The holder carries the dialog to TransferCallback. The helper's loading indicator is
            // shown as well.
            LoadingDialog.Holder loadingDialog = new LoadingDialog.Holder();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            loadingDialog.dialog = new LoadingDialog(this, R.style.Theme_AppCompat_Dialog);
            loadingDialog.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = inflater.inflate(R.layout.dialog_loading, null);
            loadingDialog.dialog.setContentView(view);
            loadingDialog.dialog.setCancelable(false);
            loadingDialog.dialog.setCanceledOnTouchOutside(false);
            loadingDialog.dialog.show();

            LoadingDialogHelper.getInstance().show(SendTNCActivity.this);
            TransferCallback callback = new TransferCallback(this, loadingDialog);
            ArrayList<UserEmailStore.Param> params = new ArrayList<>();
            params.add(requestSender.new Param("email", userEmail));
            params.add(requestSender.new Param("password", password));
            params.add(requestSender.new Param("to", to));
            params.add(requestSender.new Param("amount", amount));
            params.add(requestSender.new Param("memo", memo));
            // The user id comes from AppPreferences under "loginuser".
            params.add(requestSender.new Param("userid", AppPreferences.getInstance().getString("loginuser")));
            // The request is posted only while UpdateState.blocked is false; else the dialogs close.
            if (!UpdateState.blocked) {
                requestSender.post("https://backend.example/tnc/tnc_transfer", params, callback);
            } else {
                loadingDialog.dialog.dismiss();
                LoadingDialogHelper.getInstance().hide();
            }
          }
        } else {
            // Any other request code is offered to the scan result parser.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                //we have a result
                String scanContent = scanResult.getContents();
                // Only the scanner's own request code is handled; other parsed results are
                // dropped.
                if (requestCode == IntentIntegrator.REQUEST_CODE) {
                    if (scanContent == null) {
                        Toast.makeText(this, R.string.cancelllled, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.scannned)+scanContent, Toast.LENGTH_LONG).show();
                        // "scheme:ADDR" fills the address with "ADDR". Only the second piece is
                        // kept, so "a:b:c" gives "b".
                        String[] splitString = scanContent.split(":");
                        if (splitString.length > 1) {
                            addressInput.setText(scanContent.split(":")[1]);
                        } else {
                            addressInput.setText(scanContent);
                        }
                    }
                }
            } else {
                // Results the scan parser does not recognise go to the default handling.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // opens the barcode scanner with an unlocked orientation
    private void scanBarcode() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false);
        // Starts CaptureActivity for request code IntentIntegrator.REQUEST_CODE.
        integrator.initiateScan();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                onBackPressed();
                break;
            case R.id.ibClearWalletAddress:
                addressInput.setText("");
                break;
            case R.id.ibClearAmount:
                amountInput.setText("");
                break;
            case R.id.ibClearMemo:
                memoInput.setText("");
                break;
            case R.id.tvTen:
                // The percent buttons write a formatted amount, which triggers validateAmount
                // through the text watcher. 100 percent of "250" gives "250.0000", which equals
                // the balance and is accepted.
                amountInput.setText(percentOfBalance(10));
                break;
            case R.id.tvQuarter:
                amountInput.setText(percentOfBalance(25));
                break;
            case R.id.tvHalf:
                amountInput.setText(percentOfBalance(50));
                break;
            case R.id.tvFull:
                amountInput.setText(percentOfBalance(100));
                break;
        }
    }

    /**
     * An empty address shows a toast, an empty amount returns silently, and an amount of 0 or less
     * shows a toast. Double.valueOf reads only a point as the decimal separator, and text it
     * cannot read throws NumberFormatException out of this method.
     */
    public void onSendFromSendActivity(View view) {
        String address = addressInput.getText().toString();
        String amount = amountInput.getText().toString();
        if (address.isEmpty()) {
            Toast.makeText(SendTNCActivity.this, R.string.invalid_adddress, Toast.LENGTH_SHORT).show();
            return;
        } else if (amount.isEmpty()) return;
        else if (Double.valueOf(amount) <= 0) {
            Toast.makeText(SendTNCActivity.this, R.string.greter_zero, Toast.LENGTH_LONG).show();
            return;
        }
        // The listener sits in a static field of the dialog class, so each send replaces the one
        // before it.
        TransferConfirmDialog.listener = new TransferConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                startActivityForResult(new Intent(SendTNCActivity.this, TNCWalletPasswordActivity.class), 100);
            }
        };
        TransferConfirmDialog dialog = new TransferConfirmDialog();

        Bundle args = new Bundle();
        args.putString("address", address);
        args.putString("amount", amount);
        args.putString("memo", memoInput.getText().toString());
        dialog.setArguments(args);
        // Because the dialog cannot be cancelled, the user must answer it to leave it.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1011:
                // A grant does nothing here; a denial only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
