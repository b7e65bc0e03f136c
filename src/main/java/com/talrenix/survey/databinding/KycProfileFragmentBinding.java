/*
 * Gives typed access to the one level list of a KYC profile layout, found by id when bind() wraps
 * the inflated root.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class KycProfileFragmentBinding extends ViewDataBinding {
    public final RecyclerView rvLevels;

    private KycProfileFragmentBinding(View root) {
        super(root);
        rvLevels = root.findViewById(R.id.rvLevels);
    }

    public static KycProfileFragmentBinding bind(View root) {
        return new KycProfileFragmentBinding(root);
    }
}
