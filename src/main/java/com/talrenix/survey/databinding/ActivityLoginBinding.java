/*
 * Holds the login screen's views: the two inputs, an error overlay and banner with its message
 * text, the login button and the enclosing ScrollView. setViewModel connects only the inputs and
 * the button to LoginViewModel. The error views and the scroll view are only exposed as public
 * fields.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talrenix.survey.R;

import app.survey.core.login.viewmodel.LoginViewModel;

public class ActivityLoginBinding extends ViewDataBinding {
    public final EditText emailInput, passwordInput;
    public final View errorOverlay, errorBanner;
    public final TextView errorText;
    public final Button loginButton;
    public final ScrollView scrollView;

    private ActivityLoginBinding(View root) {
        super(root);
        emailInput = root.findViewById(R.id.email_input);
        passwordInput = root.findViewById(R.id.password_input);
        errorOverlay = root.findViewById(R.id.error_overlay);
        errorBanner = root.findViewById(R.id.error_banner);
        errorText = root.findViewById(R.id.error_text);
        loginButton = root.findViewById(R.id.login_button);
        scrollView = root.findViewById(R.id.scroll_view);
    }

    public static ActivityLoginBinding bind(View root) {
        return new ActivityLoginBinding(root);
    }

    /** The fields write into the view model (two-way); the button logs in. */
    public void setViewModel(LoginViewModel viewModel) {
        Bindings.twoWay(emailInput, viewModel.email);
        Bindings.twoWay(passwordInput, viewModel.password);
        // By the time of a click, email and password already hold the latest text, because each
        // edit is copied as it happens.
        loginButton.setOnClickListener(v -> viewModel.login());
    }
}
