/*
 * Holds the two-factor setup screen's views: an image for the QR code, the key and manual-entry
 * texts, code and password inputs, and a verify button. There is no setViewModel, so the caller
 * sets the image and texts, reads both inputs and attaches the verify listener.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class ActivityTwoFactorAuthBinding extends ViewDataBinding {
    public final View rootLayout;
    public final ImageView qrImage;
    public final TextView keyText;
    public final TextView manualEntryText;
    public final EditText codeInput;
    public final EditText passwordInput;
    public final Button verifyButton;

    private ActivityTwoFactorAuthBinding(View root) {
        super(root);
        rootLayout = root.findViewById(R.id.rootLayout);
        qrImage = root.findViewById(R.id.qrImage);
        keyText = root.findViewById(R.id.keyText);
        manualEntryText = root.findViewById(R.id.manualEntryText);
        codeInput = root.findViewById(R.id.codeInput);
        passwordInput = root.findViewById(R.id.passwordInput);
        verifyButton = root.findViewById(R.id.verifyButton);
    }

    public static ActivityTwoFactorAuthBinding bind(View root) {
        return new ActivityTwoFactorAuthBinding(root);
    }
}
