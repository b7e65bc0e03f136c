/*
 * Runs the code-entry step that follows sign-up, device login or password reset, and uses the type
 * extra to choose where to go once a code is accepted. onCreate copies the user id, email and type
 * from the launching intent into EmailOtpViewModel and starts its countdown from the futuremillis
 * expiry. It then observes the view model: errors appear as snackbars, the verify button unlocks
 * at six characters, the resend text turns link-coloured when the timer finishes, and a navigation
 * value opens the next screen and closes this one.
 */
package com.talrenix.survey.registration_and_login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrenix.survey.R;

import com.talrenix.survey.databinding.EmailOtpBinding;
import app.survey.core.ui.viewmodel.EmailOtpViewModel;
import app.survey.core.auth.ActivityProvider;
import survey.util.SurveyUtils;

public class EmailOtpActivity extends AppCompatActivity implements ActivityProvider {

    /**
     * Kept as a field so the navigation observer can add it to the analytics event.
     */
    public String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        EmailOtpBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_email_otp);
        binding.setLifecycleOwner(this);

        // The navigation observer branches on this value: "email" (sent by the sign-up screen),
        // "device", or anything else.
        String type = getIntent().getStringExtra("type");

        EmailOtpViewModel viewModel = ViewModelProviders.of(this).get(EmailOtpViewModel.class);
        viewModel.activityProvider = this;
        binding.setViewModel(viewModel);
        String userId = getIntent().getStringExtra("userid");
        email = getIntent().getStringExtra("email");
        // userId and type are written into the view model on every onCreate, so a recreated
        // activity writes the same intent values again.
        viewModel.userId.setValue(userId);

        binding.emailText.setText(email);
        viewModel.type.setValue(type);
        // The view model outlives rotation, so a timer that is already running is left alone, and
        // only a value of 0 starts the countdown. A missing futuremillis extra passes 0 to
        // startTimer.
        if (viewModel.timer.getValue() == 0) {
            viewModel.startTimer(getIntent().getLongExtra("futuremillis", 0));

        }

        binding.setViewModel(viewModel);

        viewModel.errorMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {

                if (!message.isEmpty()) {
                    Snackbar snackbar = Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(5);
                    snackbar.show();

                }
            }
        });
        // Writes whatever code the view model posts into otpField.
        viewModel.otpText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String otp) {
                binding.otpField.setText(otp);
            }
        });
        // The posted value is a user id, and it decides whether to leave this screen and where to
        // go.
        viewModel.navigation.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String userid) {

                Bundle bundle = new Bundle();
                bundle.putString("DeviceId", SurveyUtils.getDrmDeviceId());
                bundle.putString("Email", email);
                FirebaseAnalytics.getInstance(EmailOtpActivity.this).logEvent("EMAIL_OTP", bundle);
                Intent intent;
                // With a non-empty id, "email" leads to the phone step, "device" returns to
                // LoginActivity, and any other type goes to ForgotPasswordActivity. Each route
                // forwards the id and a new type.
                if (userid != null && !userid.isEmpty()) {
                    if (type.equals("email")) {
                        intent = new Intent(EmailOtpActivity.this, EnterMobileActivity.class);
                        intent.putExtra("userid", userid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", "phone");
                    } else if (type.equals("device")) {
                        intent = new Intent(EmailOtpActivity.this, LoginActivity.class);
                        intent.putExtra("userid", userid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", "device");

                    } else {
                        intent = new Intent(EmailOtpActivity.this, ForgotPasswordActivity.class);
                        intent.putExtra("userid", userid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", "password");
                    }
                    startActivity(intent);

                    finishAfterTransition();
                } else if (userid == null && type.equals("device")) {
                    intent = new Intent(EmailOtpActivity.this, LoginActivity.class);
                    intent.putExtra("userid", userid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", "device");
                    startActivity(intent);

                    finishAfterTransition();
                }
            }
        });


        viewModel.resendDisabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean disabled) {

                // False shows the resend text in the links colour and true greys it out. Only the
                // colour changes here.
                if (!disabled) {
                    binding.resendText.setTextColor(getColor(R.color.links));
                } else {
                    binding.resendText.setTextColor(Color.GRAY);

                }
            }
        });

        // Creates the LiveData with a starting value of false if the view model has none, so the
        // observe call below has an object to attach to.
        if (viewModel.resendStatus == null) {
            viewModel.resendStatus = new MutableLiveData<>();
            viewModel.resendStatus.setValue(false);
        }

        viewModel.resendStatus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });

        // When the countdown finishes, resendDisabled is posted as false, which colours the resend
        // text as a link. postValue delivers it on a later main-thread pass.
        viewModel.timerFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finished) {
                if (finished)
                    viewModel.resendDisabled.postValue(false);
            }
        });
        viewModel.otpInput.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String otp) {

                // Verification is enabled only at exactly six characters: five or seven both
                // disable it. The text colour changes along with the enabled state.
                if (otp.length() == 6) {

                    binding.verifyButton.setEnabled(true);
                    binding.verifyButton.setTextColor(getResources().getColor( R.color.white));
                } else {
                    binding.verifyButton.setEnabled(false);
                    binding.verifyButton.setTextColor(getResources().getColor(R.color.c_999999));

                }

            }
        });


    }

    /**
     * Supplies this activity to the view model through its ActivityProvider reference.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
