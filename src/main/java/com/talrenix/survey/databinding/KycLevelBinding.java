/*
 * Gives typed access to the one question list of a KYC level layout, found by id when bind() wraps
 * the inflated root.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;

public class KycLevelBinding extends ViewDataBinding {
    public final RecyclerView questionsRecycler;

    private KycLevelBinding(View root) {
        super(root);
        questionsRecycler = root.findViewById(R.id.questions_recycler);
    }

    public static KycLevelBinding bind(View root) {
        return new KycLevelBinding(root);
    }
}
