/*
 * Exposes the splash screen's progress bar, found by id. There is no view model and nothing else
 * is set here.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

public class ActivitySplashBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    private ActivitySplashBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.progress_bar);
    }

    public static ActivitySplashBinding bind(View root) {
        return new ActivitySplashBinding(root);
    }
}
