/*
 * Lets a user set a new password after a reset and enables submission only when the password meets
 * every rule and matches its confirmation. The view model holds the user id, both password fields
 * and the visibility toggle. Each change to either field is observed here, and each rule check
 * also recolors its row on screen. The view model reports back through a message, which shows a
 * snackbar, and a passwordChanged flag, which opens the success screen.
 */
package com.talrenix.survey.registration_and_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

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
import app.survey.core.auth.viewmodel.ForgotPasswordViewModel;
import com.talrenix.survey.databinding.ActivityForgotPasswordBinding;

import java.util.regex.Pattern;

/**
 * This is the <b>Activity</b> class for Password Screen. The Following
 * logic set to decide proper password.
 *
 * 1. More than 8 charecters
 * 2. At least one digit, one uppercase letter and one special character
 */
public class ForgotPasswordActivity extends AppCompatActivity implements ActivityProvider {

    public ForgotPasswordViewModel viewModel;

    public ActivityForgotPasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        binding.setLifecycleOwner(this);

        this.viewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
        this.viewModel.activityProvider = this;

        binding.setViewModel(viewModel);

        Bundle bundle = getIntent().getExtras();
        // The extras must contain a bundle; a missing "userid" posts null into the view model.
        viewModel.userId.postValue(bundle.getString("userid"));

        viewModel.message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                if(!message.isEmpty()){
                    Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        viewModel.passwordChanged.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean changed) {
                // Only true navigates; false leaves the form open for another try.
                if (changed.booleanValue()) {
                    // Navigate to Success Activity
                    Intent intent = new Intent(ForgotPasswordActivity.this, PasswordSuccessActivity.class);
                    startActivity(intent);
                    finishAfterTransition();
                }
            }
        });

        viewModel.passwordVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                // Removing the transformation shows plain text. Changing it moves the cursor, so
                // the cursor is put back at the end of the text afterwards.
                if (visible) {
                    binding.passwordToggleIcon.setImageResource(R.drawable.ic_password_invisible);
                    binding.passwordInput.setTransformationMethod(null);
                } else {
                    binding.passwordToggleIcon.setImageResource(R.drawable.ic_password_visible);
                    binding.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                }
                binding.passwordInput.setSelection(binding.passwordInput.length());
            }
        });

        viewModel.password.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Both fields are checked again whenever one changes, because editing the password
                // can make the confirmation match or stop matching.
                checkPasswordRules(ForgotPasswordActivity.this);
                updateSubmitButton(ForgotPasswordActivity.this);
            }
        });

        viewModel.confirmPassword.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                checkPasswordMatch(ForgotPasswordActivity.this);
                updateSubmitButton(ForgotPasswordActivity.this);
            }
        });
    }

    /**
     * Runs both checks again, so the rule rows and match text refresh here as well; the button is
     * enabled only when all four rules pass and both fields are equal.
     */
    public static void updateSubmitButton(ForgotPasswordActivity activity) {
            if (activity.validatePasswordRules() && activity.isPasswordMatched()) {
                activity.binding.submitButton.setEnabled(true);
            } else {
                activity.binding.submitButton.setEnabled(false);
            }
    }

    /**
     * The boolean result is discarded by the observers; calling this refreshes the rule rows.
     */
    public static boolean checkPasswordRules(ForgotPasswordActivity activity) {
        return activity.validatePasswordRules();
    }

    public static boolean checkPasswordMatch(ForgotPasswordActivity activity) {
        return activity.isPasswordMatched();
    }

    public final boolean isPasswordMatched() {
        // While the confirmation is null or empty, the match label is left as it is and the
        // passwords count as not matched.
        if(viewModel.confirmPassword.getValue() == null || viewModel.confirmPassword.getValue().isEmpty()){
            return false;
        }

        binding.passwordMatchText.setVisibility(View.VISIBLE);
        // The comparison is exact and case-sensitive: "Secret#12" and "secret#12" do not match.
        if(viewModel.password.getValue().equals(viewModel.confirmPassword.getValue())){
            binding.passwordMatchText.setText(R.string.password_matched);
            binding.passwordMatchText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.passwordMatchText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.colorSec));
            return true;
        }else {
            binding.passwordMatchText.setText(R.string.password_not_matched);
            binding.passwordMatchText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_x_red, 0, 0, 0);
            binding.passwordMatchText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.md_red_500));
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Every rule is evaluated, without stopping early, so every row is colored on each change.
     * Example: "Secret#12" has 9 characters, a digit, an uppercase letter and "#", so it passes;
     * "Password1" fails only on the special character.
     */
    public final boolean validatePasswordRules() {
        if (viewModel.password.getValue() == null)
            return false;

        boolean lengthFlag = false;
        boolean digitFlag = false;
        boolean upperCaseFlag = false;
        boolean specialCharFlag = false;

        // Password length verification
        if (viewModel.password.getValue().length() > 8) {
            binding.lengthRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.lengthRuleText.setTextColor(ContextCompat.getColor(RRApp.getContext(),R.color.colorSec));
            lengthFlag = true;
        } else {
            binding.lengthRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_gray_off, 0, 0, 0);
            binding.lengthRuleText.setTextColor(ContextCompat.getColor(RRApp.getContext(),R.color.md_red_500));
        }

        // Password Digit Rule check
        if (Pattern.compile("([0-9])").matcher(viewModel.password.getValue()).find()) {
            binding.digitRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.digitRuleText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.colorSec));
            digitFlag = true;
        } else {
            binding.digitRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_gray_off, 0, 0, 0);
            binding.digitRuleText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.md_red_500));
        }
        if (Pattern.compile("([A-Z])").matcher(viewModel.password.getValue()).find()) {
            binding.upperCaseRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.upperCaseRuleText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.colorSec));
            upperCaseFlag = true;
        } else {
            binding.upperCaseRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_gray_off, 0, 0, 0);
            binding.upperCaseRuleText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.md_red_500));
        }
        // Only the listed symbols count; a period, comma, caret or slash does not meet this rule.
        if (Pattern.compile("([!@#$%&*()_+=|<>?{}\\[\\]~-])").matcher(viewModel.password.getValue()).find()) {
            binding.specialCharRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.specialCharRuleText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.colorSec));
            specialCharFlag = true;
        } else {
            binding.specialCharRuleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_gray_off, 0, 0, 0);
            binding.specialCharRuleText.setTextColor(ContextCompat.getColor(RRApp.getContext(), R.color.md_red_500));
        }

        return lengthFlag && digitFlag && upperCaseFlag && specialCharFlag ;
    }
}
