/*
 * Drives the sign-up screen: it binds CreateAccountViewModel to the layout, then watches the view
 * model's LiveData to redraw the form. Each change to email, password or confirmPassword re-runs
 * that field's check and then updateSubmitButton, which re-runs all three checks and enables the
 * create button only when every one passes. The checks read their input from the view model and
 * write status text, icon and colour straight onto the binding. When signupResponse reports
 * success, the screen logs an analytics event, hands the user id, email and parsed expiry time to
 * EmailOtpActivity, and finishes itself.
 */
package com.talrenix.survey.registration_and_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrenix.survey.R;

import util.InputFormats;
import com.talrenix.survey.databinding.CreateAccountBinding;
import app.survey.core.network.model.SignupResponse;
import app.survey.core.ui.viewmodel.CreateAccountViewModel;
import app.survey.core.auth.ActivityProvider;
import survey.util.SurveyUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Implements ActivityProvider so the view model, which receives this instance through its
 * activityProvider field, can reach the Activity through getActivity.
 */
public class CreateAccountActivity extends AppCompatActivity implements ActivityProvider {

    /**
     * Assigned in onCreate. Every check method reads the form values from here, so no check may
     * run before onCreate sets it.
     */
    public CreateAccountViewModel viewModel;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // DataBindingUtil.setContentView inflates the layout and returns the generated binding
        // that every observer below captures and updates.
        CreateAccountBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_create_account);
        // Without a lifecycle owner, the layout's expressions bound to LiveData would not refresh
        // when the view model changes a value.
        binding.setLifecycleOwner(this);
        // Resizes the window when the soft keyboard opens, instead of letting the keyboard cover
        // the lower fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // ViewModelProviders scopes the view model to this activity, so the same instance, with
        // the values already typed, survives a configuration change such as rotation.
        viewModel = ViewModelProviders.of(CreateAccountActivity.this).get(CreateAccountViewModel.class);

        // Set before any observer is registered so the view model can reach the current Activity.
        // It is reassigned on each onCreate, so after recreation it points at the new instance.
        viewModel.activityProvider = CreateAccountActivity.this;

        binding.setViewModel(viewModel);

        viewModel.errorMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {

                // Empty strings are skipped, so a posted "" leaves the screen without a snackbar.
                if (!message.isEmpty()) {
                    Snackbar snackbar = Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG);
                    // snackbar_text is the Material library's message view. Raising its line limit
                    // to 5 lets longer messages show without being cut off early.
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(5);
                    snackbar.show();

                }
            }
        });


        viewModel.passwordVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                // True clears the transformation so the password shows as plain text and the icon
                // switches. False restores dot masking.
                if (visible) {
                    binding.passwordToggleImage.setImageResource(R.drawable.ic_password_invisible);
                    binding.passwordEditText.setTransformationMethod(null);
                } else {
                    binding.passwordToggleImage.setImageResource(R.drawable.ic_password_visible);
                    binding.passwordEditText.setTransformationMethod(new PasswordTransformationMethod());

                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text after each toggle.
                binding.passwordEditText.setSelection(binding.passwordEditText.length());
            }
        });

        viewModel.signupResponse.observe(this, new Observer<SignupResponse>() {
            @Override
            public void onChanged(SignupResponse response) {
                // Only a successful response moves on. Otherwise this callback does nothing and
                // the user stays on the form.
                if (response.success) {

                    Bundle bundle = new Bundle();
                    // The analytics event carries the device id from SurveyUtils and the email as
                    // entered. It is logged before any navigation happens.
                    bundle.putString("DeviceId", SurveyUtils.getDrmDeviceId());
                    bundle.putString("Email", viewModel.email.getValue());
                    FirebaseAnalytics.getInstance(CreateAccountActivity.this).logEvent("CREATE_ACCOUNT", bundle);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    Intent intent = new Intent(CreateAccountActivity.this, EmailOtpActivity.class);
                    if (viewModel.signupResponse == null) viewModel.signupResponse = new MutableLiveData<>();
                    // The user id is read back from the same LiveData that fired this callback, so
                    // it is the id of this response.
                    intent.putExtra("userid", viewModel.signupResponse.getValue().userId);
                    // finishAfterTransition below removes this form, so pressing back from the OTP
                    // screen does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Type "email" tells EmailOtpActivity to send the user on to the phone step
                    // after the code is verified.
                    intent.putExtra("type", "email");
                    intent.putExtra("email", viewModel.email.getValue());

                    // The pattern expects a timestamp of the form date, literal T,
                    // hours:minutes:seconds.millis, literal Z. The quoted T and Z are matched as
                    // plain characters, not read as a zone.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    sdf.setTimeZone(TimeZone.getTimeZone("IOS"));
                    try {
                        // If expiresAt does not fit the pattern, parse throws and control jumps to
                        // the catch. Because of that, the OTP screen opens only for an expiry that
                        // parses.
                        Date date = sdf.parse(response.expiresAt);


                        System.out.println("Today = " + sdf.format(date));

                        // futuremillis holds the expiry as epoch milliseconds. EmailOtpActivity
                        // passes it to startTimer to drive its countdown.
                        intent.putExtra("futuremillis", date.getTime());
                        startActivity(intent);

                        finishAfterTransition();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Each field observer first re-validates its own field, to refresh that field's status
        // line. It then calls updateSubmitButton to set the button state.
        viewModel.email.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                isEmailValid(CreateAccountActivity.this, binding);
                updateSubmitButton(CreateAccountActivity.this, binding);
            }
        });

        viewModel.password.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                isPasswordValid(CreateAccountActivity.this, binding);
                updateSubmitButton(CreateAccountActivity.this, binding);
            }
        });

        viewModel.confirmPassword.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                isPasswordMatching(CreateAccountActivity.this, binding);
                updateSubmitButton(CreateAccountActivity.this, binding);
            }
        });
    }

    /**
     * The three checks run with && short-circuiting. Once one fails, the later checks are skipped
     * and their status views keep what they last showed. Example: with a bad email, checkEmail
     * returns false, so neither password check runs on that call.
     */
    public static void updateSubmitButton(CreateAccountActivity createAccountActivity, CreateAccountBinding binding) {

        if (createAccountActivity.checkEmail(binding) && createAccountActivity.checkPasswordRules(binding) &&
                createAccountActivity.checkPasswordMatch(binding)) {
            binding.createAccountButton.setEnabled(true);
            binding.createAccountButton.setTextColor(createAccountActivity.getColor(R.color.white));
        } else {
            binding.createAccountButton.setEnabled(false);
            binding.createAccountButton.setTextColor(createAccountActivity.getColor(R.color.c_999999));


        }
    }

    /**
     * These static wrappers only return the instance check result. The observers in onCreate call
     * them for the status-view updates and ignore the boolean.
     */
    public static boolean isEmailValid(CreateAccountActivity createAccountActivity, CreateAccountBinding binding) {

        return createAccountActivity.checkEmail(binding);

    }

    public static boolean isPasswordValid(CreateAccountActivity createAccountActivity, CreateAccountBinding binding) {

        return createAccountActivity.checkPasswordRules(binding);

    }

    public static boolean isPasswordMatching(CreateAccountActivity createAccountActivity, CreateAccountBinding binding) {

        return createAccountActivity.checkPasswordMatch(binding);

    }

    /**
     * While confirmPassword is null or empty, this returns false and leaves the match line
     * untouched, so the line does not appear until something is typed.
     */
    public final boolean checkPasswordMatch(CreateAccountBinding binding) {

        if (viewModel.confirmPassword.getValue() == null || viewModel.confirmPassword.getValue().isEmpty()) return false;

        binding.passwordMatchText.setVisibility(View.VISIBLE);

        // The comparison uses String.equals, so it is exact and case-sensitive: "Abc1!" and
        // "abc1!" do not match.
        if (viewModel.password.getValue().equals(viewModel.confirmPassword.getValue())) {
            binding.passwordMatchText.setText(R.string.password_matched);
            binding.passwordMatchText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.passwordMatchText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.colorSec));

            return true;

        } else {
            binding.passwordMatchText.setText(R.string.password_not_matched);
            binding.passwordMatchText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_x_red, 0, 0, 0);
            binding.passwordMatchText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.md_red_500));

            return false;
        }

    }

    /**
     * A null email returns false without touching emailValidText. An empty string still goes on to
     * the format check.
     */
    public final boolean checkEmail(CreateAccountBinding binding) {

        if (viewModel.email.getValue() == null) return false;

        binding.emailValidText.setVisibility(View.VISIBLE);

        // The email counts as valid only when InputFormats.isEmail returns true for the current value.
        if (InputFormats.isEmail(viewModel.email.getValue())) {

            binding.emailValidText.setText(R.string.valid_email);
            binding.emailValidText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.emailValidText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.colorSec));

            return true;

        } else {
            binding.emailValidText.setText(R.string.not_valid_email);
            binding.emailValidText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_x_red, 0, 0, 0);
            binding.emailValidText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.md_red_500));


            return false;
        }

    }

    /**
     * Evaluates four independent rules, each updating its own hint line, and returns true only if
     * all four pass. The rules are not short-circuited, so every hint refreshes on each call.
     */
    public final boolean checkPasswordRules(CreateAccountBinding binding) {
        if (viewModel.password.getValue() == null) return false;



        boolean checkCount, checkDigit, checkUpper, checkSymbol;

        // The test is strictly greater than 8, so at least 9 characters are needed: length 8 fails
        // and length 9 passes.
        if (viewModel.password.getValue().length() > 8) {
            binding.passwordLengthText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.passwordLengthText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.colorSec));
            checkCount = true;
        } else {
            binding.passwordLengthText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_gray_off, 0, 0, 0);
            binding.passwordLengthText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.md_red_500));
            checkCount = false;

        }

        // find() accepts a match anywhere in the text, so one digit in any position satisfies this
        // rule.
        if (Pattern.compile("([0-9])").matcher(viewModel.password.getValue()).find()) {
            binding.passwordDigitText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.passwordDigitText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.colorSec));

            checkDigit = true;
        } else {
            binding.passwordDigitText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_gray_off, 0, 0, 0);
            binding.passwordDigitText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.md_red_500));

            checkDigit = false;
        }

        // Only ASCII capitals A to Z match this class. Accented capitals do not count.
        if (Pattern.compile("([A-Z])").matcher(viewModel.password.getValue()).find()) {
            binding.passwordUpperCaseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.passwordUpperCaseText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.colorSec));

            checkUpper = true;
        } else {
            binding.passwordUpperCaseText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_gray_off, 0, 0, 0);
            binding.passwordUpperCaseText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.md_red_500));

            checkUpper = false;
        }
        // One of the listed punctuation marks must appear. The brackets are escaped and the hyphen
        // comes last so that both are read literally. Marks outside the list, such as a full stop
        // or a comma, do not count.
        if (Pattern.compile("([!@#$%&*()_+=|<>?{}\\[\\]~-])").matcher(viewModel.password.getValue()).find()) {
            binding.passwordSymbolText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_blue, 0, 0, 0);
            binding.passwordSymbolText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.colorSec));

            checkSymbol = true;
        } else {
            binding.passwordSymbolText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_gray_off, 0, 0, 0);
            binding.passwordSymbolText.setTextColor(ContextCompat.getColor(CreateAccountActivity.this, R.color.md_red_500));

            checkSymbol = false;
        }

        // Example: "Password12" has 10 characters, a digit and a capital but no listed symbol, so
        // this returns false.
        return checkCount && checkDigit && checkUpper && checkSymbol;

    }


    /**
     * Supplies this activity to the view model through its ActivityProvider reference.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The public method with a View parameter matches the signature a layout onClick attribute
     * calls. CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already on the back stack and closes
     * the screens above it, rather than stacking a new one.
     */
    public void onLoginActivity(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


}
