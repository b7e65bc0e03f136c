/*
 * Wraps the premium welcome layout's root without holding any child views; each bind() call builds
 * a new instance.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class PremiumWelcomeBinding extends ViewDataBinding {
    private PremiumWelcomeBinding(View root) {
        super(root);
    }

    public static PremiumWelcomeBinding bind(View root) {
        return new PremiumWelcomeBinding(root);
    }
}
