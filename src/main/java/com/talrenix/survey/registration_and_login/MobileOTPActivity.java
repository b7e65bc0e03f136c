/*
 * Runs the phone OTP verification screen. It reads the user id and phone number from the launching
 * Intent, hands them to a MobileOtpViewModel and lets observers on that ViewModel's LiveData drive
 * the UI. The verify button, snackbar messages, countdown text and change-number link each follow
 * one LiveData field, and a true verified value logs an analytics event and moves on to
 * RegisterSuccessActivity. The ViewModel reaches this screen through the ActivityProvider
 * interface, and the numberChangeLocked field copies the ViewModel's lock so the change-number
 * click can check it without reading LiveData.
 */
package com.talrenix.survey.registration_and_login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrenix.survey.R;

import app.survey.core.auth.ActivityProvider;
import core.survey.app.auth.otp.MobileOtpViewModel;
import com.talrenix.survey.databinding.ActivityMobileOTPBinding;
import survey.util.SurveyUtils;

public class MobileOTPActivity extends AppCompatActivity implements ActivityProvider {
    public String phoneNumber;
    // true while changing the number is not permitted
    public Boolean numberChangeLocked = true;
    public String userId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityMobileOTPBinding binding = DataBindingUtil.setContentView(this,R.layout.activity_mobile_o_t_p);
        binding.setLifecycleOwner(this);
        userId = getIntent().getStringExtra("userid");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        getIntent().getStringExtra("code");
        binding.phoneNumberText.setText(phoneNumber);


        final MobileOtpViewModel viewModel = ViewModelProviders.of(this).get(MobileOtpViewModel.class);
        // Gives the ViewModel this screen through getActivity below.
        viewModel.activityProvider = this;
        binding.setViewModel(viewModel);


        // postValue delivers on a later main-thread pass, so these values cannot yet be read
        // through getValue right after this call.
        viewModel.userId.postValue(userId);
        viewModel.phoneNumber.postValue(phoneNumber);


        // A ViewModel from ViewModelProviders survives recreation such as rotation, so the
        // countdown is started only while futureMillis still reads 0; the deadline comes from the
        // "futuremillis" extra, which defaults to 0.
        if (viewModel.futureMillis.getValue() == 0) {
            viewModel.startCountdown(getIntent().getLongExtra("futuremillis", 0));
        }

        viewModel.otpCode.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String code = (String)o;
                // Verify is enabled only at exactly six characters: "12345" leaves it disabled and
                // grey, "123456" enables it with white text, and a seventh character disables it
                // again.
                if (code.length() == 6) {
                    binding.verifyButton.setEnabled(true);
                    binding.verifyButton.setTextColor(getResources().getColor(R.color.white));
                }
                else {
                    binding.verifyButton.setEnabled(false);
                    binding.verifyButton.setTextColor(getResources().getColor(R.color.c_999999));
                }
            }
        });



        viewModel.message.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String message = (String) o;
                // An empty message shows no snackbar.
                if (!message.isEmpty())
                    Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
            }
        });

        // Seeds verified with false when it is absent, so the observer's first call does not
        // navigate.
        if (viewModel.verified == null) {
            viewModel.verified = new MutableLiveData<Boolean>();
            viewModel.verified.setValue(false);
        }
        viewModel.verified.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if ((boolean)o) {
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("DeviceId", SurveyUtils.getDrmDeviceId());
                        bundle.putString("mobile_Number", phoneNumber);
                        FirebaseAnalytics.getInstance(MobileOTPActivity.this).logEvent("MOBILE_OTP", bundle);
                    }
                    Intent successIntent = new Intent(MobileOTPActivity.this, RegisterSuccessActivity.class);
                    // CLEAR_TOP closes any activities above an existing RegisterSuccessActivity in
                    // the task, and finishAfterTransition closes this screen so Back does not
                    // return to OTP entry.
                    successIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MobileOTPActivity.this.startActivity(successIntent);
                    MobileOTPActivity.this.finishAfterTransition();
                }
            }
        });

        viewModel.timerText.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.timerText.setText((String) o);
            }
        });

        viewModel.numberChangeLocked.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Mirrors the lock into the field that onChangeNumber reads; the link uses the
                // links colour when unlocked and grey when locked.
                if (!(boolean)o) {
                    binding.changeNumberText.setTextColor(getColor(R.color.links));
                    numberChangeLocked = false;
                } else {
                    binding.changeNumberText.setTextColor(Color.GRAY);
                    numberChangeLocked = true;
                }
            }
        });

        viewModel.otpResent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if ((boolean)o) {
                    // A resent OTP locks number changes again; because postValue is used, the lock
                    // reaches the field on a later main-thread pass through the observer above.
                    viewModel.numberChangeLocked.postValue(true);
                }
            }
        });
    }



    @Override
    public Activity getActivity() {
        return this;
    }

    public void onChangeNumber(View view) {
        if (numberChangeLocked)
            return;

        // Reached only when unlocked: opens the number entry screen in a new task with the user id
        // and type "phone", then finishes this screen.
        Intent mobileCapture = new Intent(this, EnterMobileActivity.class);
        mobileCapture.putExtra("userid", userId);
        mobileCapture.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mobileCapture.putExtra("type", "phone");
        startActivity(mobileCapture);
        this.finishAfterTransition();
    }
}
