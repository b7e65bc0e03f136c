/*
 * Exposes the verification status screen's icon, title, message and retry button by id. The caller
 * sets the icon and texts and handles retry.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class FragmentPassportVerificationStatusBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final Button btnRetry;

    private FragmentPassportVerificationStatusBinding(View root) {
        super(root);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvMessage = root.findViewById(R.id.tvMessage);
        btnRetry = root.findViewById(R.id.btnRetry);
    }

    public static FragmentPassportVerificationStatusBinding bind(View root) {
        return new FragmentPassportVerificationStatusBinding(root);
    }
}
