/*
 * Finds a progress bar and a list of a premium KYC screen by id when bind() wraps the inflated
 * root, so callers can show loading and then fill the list.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;

public class PremiumKycBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    private PremiumKycBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.progress_bar);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static PremiumKycBinding bind(View root) {
        return new PremiumKycBinding(root);
    }
}
