/*
 * Wraps a biometric screen's root without holding any child views; each bind() call builds a new
 * instance.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RRBiometricBinding extends ViewDataBinding {
    private RRBiometricBinding(View root) {
        super(root);
    }

    public static RRBiometricBinding bind(View root) {
        return new RRBiometricBinding(root);
    }
}
