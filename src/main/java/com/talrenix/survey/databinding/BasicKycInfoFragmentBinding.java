/*
 * Finds the basic KYC fragment's Next and Save buttons and the answers text by id. With no view
 * model here, the caller sets the listeners and the answers text itself.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class BasicKycInfoFragmentBinding extends ViewDataBinding {
    public final Button btnNext;
    public final Button btnSave;
    public final TextView tvAnswers;

    private BasicKycInfoFragmentBinding(View root) {
        super(root);
        btnNext = root.findViewById(R.id.btnNext);
        btnSave = root.findViewById(R.id.btnSave);
        tvAnswers = root.findViewById(R.id.tvAnswers);
    }

    public static BasicKycInfoFragmentBinding bind(View root) {
        return new BasicKycInfoFragmentBinding(root);
    }
}
