/*
 * Exposes the language screen's RecyclerView, found by id on the layout root. There is no view
 * model, so the caller sets its adapter and layout manager.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;

public class ActivityLanguageSelectionBinding extends ViewDataBinding {
    public final RecyclerView languageList;

    private ActivityLanguageSelectionBinding(View root) {
        super(root);
        languageList = root.findViewById(R.id.language_list);
    }

    public static ActivityLanguageSelectionBinding bind(View root) {
        return new ActivityLanguageSelectionBinding(root);
    }
}
