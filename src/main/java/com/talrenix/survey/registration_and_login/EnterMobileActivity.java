/*
 * Runs the phone-number step of sign-up and of profile editing: the user picks a country (and,
 * when editing, a state), enters a number, requests an OTP and verifies it. The view model holds
 * the form state in LiveData, and this activity observes it to switch buttons, show errors and
 * navigate. When the view model turns SMS retrieval on, an SmsReceiver is registered so an
 * incoming code can be extracted and verified automatically. A successful verification either
 * returns to the caller (edit), opens the success screen (200), or looks up the user's wallet to
 * choose the next screen (201).
 */
package com.talrenix.survey.registration_and_login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrenix.survey.R;
import com.talrenix.survey.kyc.KYCActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.ui.setup_wallet.WalletSetupStartActivity;

import app.survey.core.auth.ActivityProvider;
import app.survey.core.auth.CountryListCallback;
import app.survey.core.auth.CountryListDialog;
import app.survey.core.auth.SmsReceiver;
import app.survey.core.auth.SmsRetrieverSuccessListener;
import app.survey.core.auth.viewmodel.EnterMobileViewModel;
import app.survey.core.data.response.SignupResponse;
import com.talrenix.survey.databinding.ActivityEnterMobileBinding;
import com.talrenix.survey.ui.adapter.CountryItem;
import app.network.ApiClient;
import app.network.ApiService;
import prefs.AppPreferences;
import survey.util.SurveyUtils;
import app.survey.core.util.LoadingDialogHelper;
import app.survey.core.util.SnackbarHelper;
import app.wallet.data.store.UserEmailStore;
import util.InputFormats;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the activity where the user enters and verifies the mobile number.
 * <p>
 * This activity has 2 main function
 * 1. To check the validity of phone number.
 * 2. To process otp for the mobile number.
 */
public class EnterMobileActivity extends AppCompatActivity implements ActivityProvider, CountryListDialog.Listener, SmsReceiver.Listener {
    /**
     * Created in onCreate; it gets this activity through ActivityProvider and a reference to the
     * country code picker.
     */
    public EnterMobileViewModel viewModel;
    public ActivityEnterMobileBinding binding;
    /**
     * Set by showCountryList so that onCountrySelected can dismiss the same dialog.
     */
    public CountryListDialog stateListDialog;
    /**
     * Created only when SMS retrieval is switched on, so it may still be null when onDestroy runs.
     */
    public SmsReceiver smsReceiver;
    /**
     * To show differnet UI for edit and Sign up operation.
     */
    public boolean isEdit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be bound before the picker and the view model below are connected to its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_mobile);
        binding.setLifecycleOwner(this);

        // Links the picker to the phone field so that the picker checks the number against the
        // selected country.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneInput);

        viewModel = ViewModelProviders.of(this).get(EnterMobileViewModel.class);
        // Must be set before the view model needs a context, because it reaches the activity only
        // through getActivity().
        viewModel.activityProvider = this;


        // Bind view model
        binding.setViewModel(viewModel);


        // Both extras are optional: without "userid" the view model keeps its own value, and
        // "IsEdit" defaults to false (sign-up mode).
        String id = getIntent().getStringExtra("userid");
        isEdit = getIntent().getBooleanExtra("IsEdit", false);
        if (id != null) {
            viewModel.userId.postValue(id);
        }
        // In edit mode a state must also be chosen, so the state selector and its label are shown
        // only here.
        if (isEdit) {
            binding.stateSelector.setVisibility(View.VISIBLE);
            binding.stateLabel.setVisibility(View.VISIBLE);
        }

        viewModel.countryCodePicker = binding.countryCodePicker;
        viewModel.phoneReset.observe(this, this::onPhoneReset);

        // Show error messages from the view model
        viewModel.errorMessage.observe(this, message -> {
            // An empty message is skipped, so the view model can clear its error without showing a
            // snackbar.
            if (!message.isEmpty()) {
                SnackbarHelper.getInstance().show(binding.getRoot(), message, Snackbar.LENGTH_LONG);
            }
        });

        // To display active countryCode on screen
        viewModel.countryCode.observe(this, code -> {
            binding.countryCodeText.setText(code);
        });


        // To enable submit button by phone validation
        viewModel.isSubmitEnabled.observe(this, enabled -> {
            binding.sendOtpButton.setEnabled(enabled);
            // Focus moves to the OTP field whenever the send button's enabled state changes.
            binding.otpInput.requestFocus();
        });

        // Input Phone Number and Country Code EditText Clickable Handler
        viewModel.isInputEnabled.observe(this, enabled -> {
            // Locks the number, country and state together, so the number an OTP was requested for
            // cannot be changed while that OTP is pending.
            binding.phoneInput.setEnabled(enabled);
            binding.countryCodePicker.setCcpClickable(enabled);
            binding.stateSelector.setEnabled(enabled);
        });

        // Success Handler for Verify otp
        viewModel.verifyStatus.observe(this, status -> {
            // 200 finishes the sign-up or edit flow; 201 marks a first-time login and continues
            // through navigateAfterLogin, which decides the next screen from the server's wallet
            // data.
            if (status == 200) {
                if (isEdit) {
                    super.onBackPressed();
                } else {
                    // Navigate to Register Success Activity
                    Bundle params = new Bundle();
                    params.putString("DeviceId", SurveyUtils.getDrmDeviceId());
                    FirebaseAnalytics.getInstance(this).logEvent("MOBILE_OTP", params);
                    Intent intent = new Intent(this, RegisterSuccessActivity.class);
                    // CLEAR_TOP removes any earlier registration screens above an existing
                    // instance, so Back does not return into the OTP flow.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finishAfterTransition();
                }
            } else if (status == 201) {
                AppPreferences.getInstance().putBoolean("IS_FIRST_TIME", true);
                navigateAfterLogin();
            }
        });

        // Each new sign-up response restarts the countdown to the OTP expiry.
        viewModel.signupResponse.observe(this, this::startOtpTimer);

        // Observer for Otp auto detect
        viewModel.smsRetrieverEnabled.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                Boolean enabled = (Boolean) value;
                try {
                    // Switching on starts the Play Services SMS retriever and registers a receiver
                    // for its broadcast; only senders holding the SEND permission can deliver to
                    // it. Switching off unregisters that receiver.
                    if (enabled) {
                        startSmsRetriever(EnterMobileActivity.this);

                        smsReceiver = new SmsReceiver();
                        smsReceiver.listener = EnterMobileActivity.this;

                        final IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                        registerReceiver(smsReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, RECEIVER_EXPORTED);

                    } else {
                        if (smsReceiver != null)
                            unregisterReceiver(smsReceiver);
                    }
                } catch (Exception e) {

                }

            }
        });
       /**Phone No Validation Check**/


        final TextView phoneErrorView = findViewById(R.id.tv_error_phone);
        // Shows the phone error label only while it has text, so clearing the error text also
        // hides its space.
        phoneErrorView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    phoneErrorView.setVisibility(View.VISIBLE);
                } else {
                    phoneErrorView.setVisibility(View.GONE);
                }
            }
        });

        viewModel.phoneNumber.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String number) {
                // Checked in this order: a leading zero always disables sending; a valid number
                // enables it only if the view model also allows submitting. In edit mode, an empty
                // state leaves the button as it was.
                if (viewModel.startsWithZero(number)) {
                    binding.phoneInput.setError(getString(R.string.phone_can_not_from_0));
                    Snackbar.make(binding.rootLayout, R.string.phone_can_not_from_0, 3000).show();
                    binding.sendOtpButton.setEnabled(false);
                } else if (viewModel.isValidPhone(number)) {
                    if (viewModel.isSubmitEnabled.getValue().booleanValue()) {
                        if (isEdit) {
                            if (viewModel.selectedState.getValue().isEmpty())
                                return;
                        }
                        binding.sendOtpButton.setEnabled(true);
                        binding.phoneInput.setError(null);
                    } else {
                        binding.sendOtpButton.setEnabled(false);
                    }
                } else {
                    binding.sendOtpButton.setEnabled(false);
                }
            }
        });
        // Works with the phone observer for edit mode: whichever of the number or the state
        // becomes valid last is the one that enables the send button.
        viewModel.selectedState.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                if (!isEdit) return;
                if (viewModel.isValidPhone(binding.phoneInput.getText().toString())) {
                    if (!viewModel.selectedState.getValue().isEmpty()) {
                        binding.sendOtpButton.setEnabled(true);
                        binding.phoneInput.setError(null);
                    }
                }

            }
        });
        viewModel.otp.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String code) {
                // The verify button is enabled only for exactly six characters, the same length
                // that extractOtp takes from an SMS.
                binding.verifyOtpButton.setEnabled(code.length() == 6);
            }
        });


        binding.stateSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStateList(EnterMobileActivity.this);
            }
        });
    }

    /**
     * Called when the view model resets the phone: clears the chosen state in both the view and
     * the view model and disables sending until a new number is valid.
     */
    public void onPhoneReset(String code) {
        viewModel.countryCodePicker = binding.countryCodePicker;
        binding.stateSelector.setText("");
        binding.sendOtpButton.setEnabled(false);
        viewModel.selectedState.setValue("");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Parses the ISO expiry time from the response into milliseconds for the view model's
     * countdown and disables the send button. If parsing fails, no timer starts.
     */
    public void startOtpTimer(SignupResponse response) {
        if (response != null) {
            try {
                binding.sendOtpButton.setEnabled(false);
                viewModel.startTimer(InputFormats.isoTimeToMillis(response.expiry));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches wallet data for the stored email. A non-empty "result" array leads to KYC or the
     * main screen, depending on the saved "kycstatus" flag, and stores the first entry's "name" as
     * the wallet address. An empty array leads to wallet setup and finishes this activity.
     */
    public final void navigateAfterLogin() {

        String email = UserEmailStore.getString(EnterMobileActivity.this, "USER_EMAIL");

        new UserEmailStore().fetchWalletAddress(email, new UserEmailStore.Callback() {
            @Override
            public void onResult(boolean success, JSONObject response) {
                // The loading dialog is hidden on every callback, except when the activity is
                // finishing.
                if (!isFinishing())
                    LoadingDialogHelper.getInstance().hide();

                // On failure the user stays on this screen and nothing is stored.
                if (!success)
                    return;

                try {
                    JSONArray array = response.getJSONArray("result");
                    String walletAddress;

                    if (array.length() > 0) {
                        boolean kycDone = AppPreferences.getInstance().getBoolean("kycstatus");
                        Intent intent;

                        if (!kycDone) {
                             intent = new Intent(EnterMobileActivity.this, KYCActivity.class);
                        } else {
                             intent = new Intent(EnterMobileActivity.this, MainAppActivity.class);

                        }

                        startActivity(intent);

                        walletAddress = array.getJSONObject(0).getString("name");


                        UserEmailStore.putString(EnterMobileActivity.this, "WALLET_ADDRESS", walletAddress);
                    } else {
                        Intent intent = new Intent(EnterMobileActivity.this, WalletSetupStartActivity.class);
                        EnterMobileActivity.this.startActivity(intent);
                        EnterMobileActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Otp when received to message to be processed
     * here to extract 6 digit OTP and set that to edit otp
     * box.
     */
    public final void extractOtp(String otp) {
        // The empty alternative lets a match start anywhere, so find() takes the first run of six
        // digits. For example, "Code 4829137 expires" gives "482913".
        String regex = "(|^)\\d{6}";
        Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(otp);
        if (matcher.find()) {
            binding.otpInput.setText(matcher.group(0));
            // Verification starts as soon as a code is found, without the user pressing verify.
            viewModel.verifyOtp();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Request code 200 carries the SMS text. Any other result turns retrieval off, and the
            // smsRetrieverEnabled observer then unregisters the receiver.
            case 200:
                if (resultCode == RESULT_OK && data != null) {
                    //That gives all message to us. We need to get the code from inside with regex
                    extractOtp(data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"));
                } else {
                    viewModel.smsRetrieverEnabled.postValue(false);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver is null or was never registered (for
            // example, retrieval was never switched on), so that case is caught here.
            unregisterReceiver(smsReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * The completion listener runs on the main thread, so it can update the UI directly.
     */
    public static void startSmsRetriever(final EnterMobileActivity context) {
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SmsRetrieverSuccessListener(context));
    }

    public static void requestStateList(EnterMobileActivity context) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        // The request is keyed by the picker's currently selected country name code, so the list
        // follows the chosen country.
        apiService.getCities(context.binding.countryCodePicker.getSelectedCountryNameCode()).enqueue(new CountryListCallback(context));
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Wraps each name as an unselected CountryItem and keeps the dialog in stateListDialog so that
     * onCountrySelected can close it.
     */
    public static void showCountryList(final EnterMobileActivity context, List<String> names) {
        ArrayList<CountryItem> countryItems = new ArrayList<>();
        for (String name : names) {
            countryItems.add(new CountryItem(name, Boolean.FALSE));
        }

        context.stateListDialog = new CountryListDialog(context, countryItems, item -> context.onCountrySelected(item));

        context.stateListDialog.show();
    }


    @Override
    public void onCountrySelected(CountryItem countryItem) {
        // A null item is ignored, and the dialog stays open.
        if (countryItem != null) {
            // postValue delivers the state to the selectedState observer on a later main-thread
            // pass, after the selector text is set.
            viewModel.selectedState.postValue(countryItem.name);
            binding.stateSelector.setText(countryItem.name);
            stateListDialog.dismiss();
        }
    }

}
