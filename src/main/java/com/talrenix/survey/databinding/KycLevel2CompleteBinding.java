/*
 * Finds the transaction hash text and the copy and wallet buttons of a KYC completion screen. Once
 * setViewModel() is called, the hash text follows the view model's transactionHash.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.kyc.KycViewModel;

public class KycLevel2CompleteBinding extends ViewDataBinding {
    public final TextView transactionHashText;
    public final Button copyButton, walletButton;

    private KycLevel2CompleteBinding(View root) {
        super(root);
        transactionHashText = root.findViewById(R.id.transaction_hash_text);
        copyButton = root.findViewById(R.id.copy_button);
        walletButton = root.findViewById(R.id.wallet_button);
    }

    public static KycLevel2CompleteBinding bind(View root) {
        return new KycLevel2CompleteBinding(root);
    }

    /** The layout shows the view model's transactionHash. */
    public void setViewModel(KycViewModel viewModel) {
        // Must run only after the binding's lifecycleOwner has been set, because LiveData.observe
        // needs a non-null owner. After that, each new transactionHash value replaces the text
        // while the owner is at least started.
        viewModel.transactionHash.observe(lifecycleOwner, transactionHashText::setText);
    }
}
