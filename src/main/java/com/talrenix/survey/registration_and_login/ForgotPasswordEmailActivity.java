/*
 * Collects an email address for password recovery, shows whether it is well formed, and enables
 * submission only when it is. Email changes are observed from the view model and checked with
 * InputFormats.isEmail. When the server reports success, the user id, email, reset type and OTP
 * expiry are passed to EmailOtpActivity; when it reports failure, its message is shown in a toast.
 */
package com.talrenix.survey.registration_and_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;

import app.survey.core.auth.ActivityProvider;
import app.survey.core.auth.viewmodel.ForgotPasswordEmailViewModel;
import app.survey.core.data.response.ForgotPasswordResponse;
import com.talrenix.survey.databinding.ActivityForgotPasswordEmailBinding;
import app.survey.core.util.SnackbarHelper;

import util.InputFormats;

public class ForgotPasswordEmailActivity extends AppCompatActivity implements ActivityProvider {
    public ActivityForgotPasswordEmailBinding binding;
    public ForgotPasswordEmailViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password_email);
        binding.setLifecycleOwner(this);
        viewModel = ViewModelProviders.of(this).get(ForgotPasswordEmailViewModel.class);
        viewModel.activityProvider = this;

        binding.setViewModel(viewModel);

        viewModel.message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                // Server messages can be long, so the snackbar text is allowed up to five lines.
                if(!message.isEmpty()){
                    Snackbar snackbar = Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(5);
                    snackbar.show();
                }
            }
        });
        viewModel.email.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // isEmailValid is called twice in a row; both calls update the status label, and
                // the second result sets the button.
                checkEmailValid(ForgotPasswordEmailActivity.this);
                binding.submitButton.setEnabled(isEmailValid());
            }
        });
        viewModel.response.observe(this, new Observer<ForgotPasswordResponse>() {
            @Override
            public void onChanged(@Nullable ForgotPasswordResponse response) {
                // The expiry is converted to milliseconds for the OTP screen's timer. If parsing
                // fails, 0 is sent, and the OTP screen receives no usable expiry.
                if (response.success) {
                    Intent intent = new Intent(ForgotPasswordEmailActivity.this, EmailOtpActivity.class);
                    intent.putExtra("userid", response.userId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", "password");
                    intent.putExtra("email", viewModel.email.getValue());
                    long futureMillis = 0;
                    try {
                        futureMillis = InputFormats.isoTimeToMillis(viewModel.response.getValue().expiry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("futuremillis", futureMillis);
                    startActivity(intent);
                    finishAfterTransition();
                } else {
                    Toast.makeText(ForgotPasswordEmailActivity.this, response.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewModel.fieldsEmpty.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean empty) {
                // Reported by the view model when it finds required fields empty.
                if(empty){
                    SnackbarHelper.getInstance().show(binding.getRoot(), getString(R.string.please_fill_all_fields), Snackbar.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public static boolean checkEmailValid(ForgotPasswordEmailActivity activity) {
        return activity.isEmailValid();
    }

    /**
     * A null email returns false before the status label is shown. Any other value shows the
     * label, with a check mark and valid-email text or a red cross and invalid-email text.
     */
    public final boolean isEmailValid() {
        if (viewModel.email.getValue() == null) {
            return false;
        }

        binding.emailStatusText.setVisibility(View.VISIBLE);

        if(InputFormats.isEmail(viewModel.email.getValue())){
            binding.emailStatusText.setText(R.string.valid_email);
            binding.emailStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.emailStatusText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.colorSec));
            return true;
        } else {
            binding.emailStatusText.setText(R.string.not_valid_email);
            binding.emailStatusText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_x_red, 0, 0, 0);
            binding.emailStatusText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.md_red_500));
            return false;
        }
    }
}
