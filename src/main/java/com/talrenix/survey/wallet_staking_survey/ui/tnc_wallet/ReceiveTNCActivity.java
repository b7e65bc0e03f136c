/*
 * Shows the user's stored wallet address as text and as a QR code, and lets the user copy it.
 * onCreate reads the address from UserEmailStore under "WALLET_ADDRESS" and encodes it on a worker
 * thread into a square bitmap as wide as the display. The bitmap is then handed back to the UI
 * thread. The copy handler reads the same stored value again.
 */
package com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrenix.survey.R;

import app.wallet.data.store.UserEmailStore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

public class ReceiveTNCActivity extends AppCompatActivity {
    public TextView addressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tnc_receive_text);
        addressView = findViewById(R.id.receiveAddress);
        addressView.setText(UserEmailStore.getString(ReceiveTNCActivity.this, "WALLET_ADDRESS"));

        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        // getRealSize includes the system bar areas, so a 1080-pixel-wide display asks for a 1080
        // by 1080 code.
        display.getRealSize(size);
        int width = size.x;

        ImageView image = findViewById(R.id.addressQRCode);

        Thread thread = new Thread(new Runnable() {
            public void run() {
                QRCodeWriter qrCodeWriter = new QRCodeWriter();
                HashMap<EncodeHintType, Integer> hints = null;

                Bitmap bmp;

                try {
                    hints = new HashMap<>();
                    // The margin hint sets the quiet zone around the code to 3 modules.
                    hints.put(EncodeHintType.MARGIN, new Integer(3));
                    BitMatrix bitMatrix = qrCodeWriter.encode(UserEmailStore.getString(ReceiveTNCActivity.this, "WALLET_ADDRESS"), BarcodeFormat.QR_CODE, width, width, hints);
                    int w = bitMatrix.getWidth();
                    int h = bitMatrix.getHeight();
                    // RGB_565 uses two bytes per pixel. Each pixel is set one by one, black for a
                    // set module and white otherwise.
                    bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    for (int x = 0; x < w; x++) {
                        for (int y = 0; y < h; y++) {
                            bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    // Views may only be touched on the UI thread, so the finished bitmap is posted
                    // there.
                    runOnUiThread(
                        () -> {
                            ImageView imageView = findViewById(R.id.addressQRCode);
                            imageView.setImageBitmap(bmp);
                        }
                    );

                } catch (WriterException e) {
                    // When encoding fails, only a stack trace is printed and the image stays
                    // empty.
                    e.printStackTrace();
                }

            }
        });
        View ivBack =  findViewById(R.id.ibBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Encoding starts only after the layout and the back button are set up.
        thread.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void onClickCopyAddress(View view) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The copied text is read from the store again, not from the text view, under the clip
        // label "address".
        ClipData clip = ClipData.newPlainText("address", UserEmailStore.getString(this, "WALLET_ADDRESS"));
        // The toast appears only when the clipboard service was obtained.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
        }
    }
}
