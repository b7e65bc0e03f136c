/*
 * Runs the login screen. It binds the layout to a LoginViewModel, shows the view model's errors
 * either as snackbars or as an inline banner under the email or password field, and enables the
 * login button only while both fields hold text. When the view model posts a LoginStatus,
 * onLoginStateChanged picks a route, and that route runs as a chain of asynchronous callbacks:
 * sign-in, then sendReferral, then navigateNext. navigateNext either opens an OTP or phone screen,
 * or fetches the user's wallet and hands it to syncUserWallet. The loginStatus field carries the
 * status across these callbacks, and failures along the way dismiss the shared loading dialog,
 * mostly with a snackbar.
 */
package com.talrenix.survey.registration_and_login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.talrenix.survey.R;
import com.talrenix.survey.RRApp;
import com.talrenix.survey.utils.CryptoUtil;
import com.talrenix.survey.wallet_staking_survey.model.UserWalletSync;
import com.talrenix.survey.wallet_staking_survey.ui.setup_wallet.WalletSetupStartActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.talrenix.survey.databinding.ActivityLoginBinding;
import app.survey.core.data.model.LoginStatus;
import app.network.ApiClient;
import app.network.ApiService;
import app.survey.core.login.viewmodel.LoginViewModel;
import app.survey.core.login.AuthCompleteListener;
import app.survey.core.auth.ActivityProvider;
import app.survey.core.login.LanguageUpdateCallback;
import prefs.AppPreferences;
import app.survey.core.util.LoadingDialogHelper;
import app.wallet.data.store.UserEmailStore;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ActivityProvider so the view model can reach this activity through getActivity. The
 * public fields are also read and written by the static helpers below, which take the activity as
 * an argument.
 */
public class LoginActivity extends AppCompatActivity implements ActivityProvider {
    // UI references.
    public ActivityLoginBinding binding;
    public LoginViewModel viewModel;
    /**
     * Reassigned to FirebaseAuth.getInstance() before every sign-in and every account creation.
     */
    public FirebaseAuth firebaseAuth;

    /**
     * Set by onLoginStateChanged before any sign-in starts. navigateNext and the wallet callbacks
     * read it only after the asynchronous steps finish, so nothing may clear it in between.
     */
    public LoginStatus loginStatus;

    /**
     * The suppression covers the error overlay's touch listener, which handles raw touches without
     * calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.setLifecycleOwner(this);
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        binding.setViewModel(viewModel);

        // Lets the view model call back into this screen through the ActivityProvider interface.
        viewModel.activityProvider = this;
        // Empty messages are ignored. The snackbar text is allowed up to five lines so that long
        // server or auth messages are not cut off at the default line limit.
        viewModel.errorMessage.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String text = (String) o;
                if (!text.isEmpty()) {
                    Snackbar snackbar = Snackbar
                            .make(binding.getRoot(), text, Snackbar.LENGTH_LONG);

                    View subview = snackbar.getView();
                    TextView tv = subview.findViewById(R.id.snackbar_text);
                    tv.setMaxLines(5);
                    snackbar.show();
                }
            }
        });
        // The view model outlives configuration changes. These fields are created only when
        // absent, so a recreated activity observes the same instances and keeps their last values;
        // a login status is cleared once handled, so a recreated activity does not handle it again.
        if (viewModel.loginState == null) {
            viewModel.loginState = new MutableLiveData<>();
        }
        // Observers bound to this lifecycle get values only once the activity is started, which is
        // after onCreate has hidden the banner and overlay below.
        viewModel.loginState.observe(this, this::onLoginStateChanged);
        if (viewModel.isLoading == null) {
            viewModel.isLoading = new MutableLiveData<>();
            viewModel.isLoading.setValue(Boolean.FALSE);
        }
        viewModel.isLoading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                boolean loading = (boolean) o;
            }
        });


        // Only one inline error is shown at a time. While the overlay is visible, a new email
        // error is dropped until the user taps the overlay away.
        viewModel.emailError.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String error = (String)o;
                if(error != null && !error.trim().equals("")){
                    if(binding.errorOverlay.getVisibility() == View.VISIBLE)
                        return;

                       // The cast truncates. At a density of 2, for example, 24dp gives 48px and
                       // 8.6dp gives 17.2px, which becomes 17px. The smaller right padding leaves
                       // room for the warning icon.
                       int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,getResources().getDisplayMetrics());
                       int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.6f,getResources().getDisplayMetrics());
                        binding.errorText.setText(error);

                        // Puts the banner 10dp above the field's bottom edge so it overlaps the
                        // field. At a density of 3 with the field's bottom at 600px, the top
                        // margin becomes 600 - 30 = 570px. getBottom is only meaningful after
                        // layout, which has happened by the time observers fire.
                        int fromTop = binding.emailInput.getBottom() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,getResources().getDisplayMetrics());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.errorBanner.getLayoutParams();
                        params.setMargins(params.leftMargin, fromTop, params.rightMargin, params.bottomMargin);

                        binding.emailInput.setBackground(getDrawable(R.drawable.square_49));
                        Drawable emailIconDrawable = getResources().getDrawable(R.drawable.icon_email, null);
                        Drawable warningDrawable = getResources().getDrawable(R.drawable.warning, null);
                        binding.emailInput.setCompoundDrawablesWithIntrinsicBounds(emailIconDrawable, null, warningDrawable, null);
                        binding.emailInput.setPadding(leftPadding,0,rightPadding,0);

                        binding.errorBanner.setVisibility(View.VISIBLE);
                        binding.errorOverlay.setVisibility(View.VISIBLE);
                }
            }
        });
        // Mirrors the email error handler but anchors the banner to the password field. The same
        // overlay guard means an email error showing blocks a password error, and the other way
        // round.
        viewModel.passwordError.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String error = (String)o;
                if(error != null && !error.trim().equals("")){
                    if(binding.errorOverlay.getVisibility() == View.VISIBLE)
                        return;

                       int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,getResources().getDisplayMetrics());
                       int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.6f,getResources().getDisplayMetrics());

                        binding.errorText.setText(error);

                        int fromTop = binding.passwordInput.getBottom() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,getResources().getDisplayMetrics());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.errorBanner.getLayoutParams();
                        params.setMargins(params.leftMargin, fromTop, params.rightMargin, params.bottomMargin);

                        binding.passwordInput.setBackground(getDrawable(R.drawable.square_49));
                        // This is the password field's leading icon. The warning icon goes on the
                        // right.
                        Drawable passwordIconDrawable = getResources().getDrawable(R.drawable.icon_color, null);
                        Drawable warningDrawable = getResources().getDrawable(R.drawable.warning, null);
                        binding.passwordInput.setCompoundDrawablesWithIntrinsicBounds(passwordIconDrawable, null, warningDrawable, null);
                        binding.passwordInput.setPadding(leftPadding,0,rightPadding,0);

                        binding.errorBanner.setVisibility(View.VISIBLE);
                        binding.errorOverlay.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tapping the overlay resets both fields to their plain style, each with 24dp padding on
        // both sides and no warning icon, and then hides the banner and the overlay.
        binding.errorOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for the other events (from the final return below), including
                // ACTION_DOWN, keeps the gesture on the overlay, so the ACTION_UP that dismisses
                // it is delivered here.
                if(view.getVisibility() == View.VISIBLE && motionEvent.getAction() == MotionEvent.ACTION_UP){
                       int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,getResources().getDisplayMetrics());
                       int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,getResources().getDisplayMetrics());

                        binding.emailInput.setBackground(getDrawable(R.drawable.square_47));
                        Drawable iconDrawable = getResources().getDrawable(R.drawable.icon_email, null);
                        binding.emailInput.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null,null, null);
                        binding.emailInput.setPadding(leftPadding,0,rightPadding,0);

                        iconDrawable = getResources().getDrawable(R.drawable.icon_color, null);
                        binding.passwordInput.setBackground(getDrawable(R.drawable.square_47));
                        binding.passwordInput.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null,null, null);
                        binding.passwordInput.setPadding(leftPadding,0,rightPadding,0);

                        binding.errorBanner.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);

                    return false;
                }

                return true;
            }
        });
          // Both start hidden, so the visibility guard in the error observers begins open.
          binding.errorOverlay.setVisibility(View.GONE);
         binding.errorBanner.setVisibility(View.GONE);


        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // The selected state tracks whether the field has any text; the login button's
                // state is then recomputed from both fields.
                if(text.length() > 0)
                    binding.emailInput.setSelected(true);
                else
                    binding.emailInput.setSelected(false);

                refreshLoginButton(LoginActivity.this, binding);
            }
        });
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                if(text.length() > 0)
                    binding.passwordInput.setSelected(true);
                else
                    binding.passwordInput.setSelected(false);

                refreshLoginButton(LoginActivity.this, binding);
            }
        });


        // Posting defers the scroll until after the first layout, when the scroll view knows its
        // content height. It then scrolls to the bottom and focuses the email field.
        binding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.fullScroll(View.FOCUS_DOWN);
                binding.emailInput.requestFocus();
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * A null status is ignored. The password is read from the field at this moment, not from the
     * view model. A verified email with no OTP signs in with sendInviter true. An OTP request or
     * an unverified phone skips sign-in and goes straight to navigateNext. Anything else signs in
     * with sendInviter false.
     */
    public void onLoginStateChanged(LoginStatus loginStatus) {
        if (loginStatus == null)
            return;

        // Stored before the status is cleared so that later asynchronous steps can still read it.
        this.loginStatus = loginStatus;
        // Clearing the value also delivers null to this observer, which the null check above turns
        // away.
        viewModel.loginState.setValue(null);
        if(loginStatus.emailVerified && !loginStatus.needsOtp) {
            // sign in to client's firebase account
            signInWithPassword(viewModel.email.getValue(), binding.passwordInput.getText().toString(), loginStatus.userId, true);
        }
        else if(loginStatus.needsOtp || !loginStatus.phoneVerified) { // check phone number
            navigateNext();
        }
        else {
            signInWithPassword(viewModel.email.getValue(), binding.passwordInput.getText().toString(), loginStatus.userId, false);
        }
    }

    /**
     * Runs the email and password sign-in. On success it posts the referral, which then resumes
     * navigation. If the failure is a FirebaseAuthInvalidUserException (no such user), it creates
     * an account with the same credentials through createUserWithEmail; any other failure
     * dismisses the loading dialog and shows its message.
     */
    public final void signInWithPassword(String email, String password, String userId, boolean sendInviter) {
        // Shares the field with createUserWithEmail, which reassigns it the same way.
        firebaseAuth = FirebaseAuth.getInstance();
        // run the email/password sign-in through the auth backend
        Task authTask = firebaseAuth.signInWithEmailAndPassword(email, password);
        // A listener registered with an Activity is removed when the activity stops, so a result
        // that arrives after that point is not handled here.
        authTask.addOnCompleteListener(this,
                        new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // Sign-in succeeded, so a current Firebase user exists, which
                                    // sendReferral depends on.
                                    sendReferralIfInvited(userId, sendInviter);
                                    return;
                                }

                                if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                                    createUserWithEmail(LoginActivity.this, email, password, userId);
                                } else {
                                    LoadingDialogHelper.getInstance().dismiss();
                                    viewModel.errorMessage.setValue(task.getException().getMessage());
                                }
                            }
                        });
        authTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });

    }

    /**
     * Posts the "language" value from preferences, not the device locale, together with the user
     * id as an encrypted payload. LanguageUpdateCallback handles the reply.
     */
    public static void sendUserLanguage(LoginActivity loginActivity, String userId) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        String language = AppPreferences.getInstance().getString("language");
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("language", language);
        Call<ResponseBody> sendLanguage = apiService.updateLanguage(CryptoUtil.encryptPayload(map));
        sendLanguage.enqueue(new LanguageUpdateCallback(loginActivity));
    }

    /**
     * Reached when sign-in reports an unknown user. AuthCompleteListener handles the result with
     * this activity and the backend user id.
     */
    public static void createUserWithEmail(LoginActivity activity, final String email, final String password, final String userId) {
        activity.firebaseAuth = FirebaseAuth.getInstance();
        // same credentials, sent as a new account
        activity.firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(activity, new AuthCompleteListener(activity, userId));
    }

    /**
     * Does nothing when no status has been recorded. The first branch matches the
     * sign-in-with-inviter route. The OTP and phone branches match the direct route from
     * onLoginStateChanged. The last branch is reached only when email is unverified, no OTP is
     * needed and the phone is verified.
     */
    public final void navigateNext() {
        if (loginStatus != null) {
            String email = viewModel.email.getValue();

            // Saves the email, the user id and a first-time flag before the wallet lookup.
            // onUserWalletChecked then either syncs the first wallet or opens wallet setup.
            if (loginStatus.emailVerified && !loginStatus.needsOtp) {
                UserEmailStore.putString(LoginActivity.this, "USER_EMAIL", email);
                AppPreferences.getInstance().putString("loginuser", loginStatus.userId);
                AppPreferences.getInstance().putBoolean("IS_FIRST_TIME", true);

                // Only the exact string "completed" sets the KYC flag. Any other value leaves the
                // stored flag as it was.
                if(loginStatus.kycStatus.equals("completed"))
                    AppPreferences.getInstance().putBoolean("kycstatus", true);

                UserEmailStore store = new UserEmailStore();
                store.fetchWalletAddress(email, (success, response) -> onUserWalletChecked(email, success, response));
            }else if(loginStatus.needsOtp) {
                Intent intent = new Intent(LoginActivity.this, EmailOtpActivity.class);
                intent.putExtra("userid", loginStatus.userId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", "device");
                intent.putExtra("email", viewModel.email.getValue());

                // The pattern matches a trailing Z as a literal character, so the time zone set on
                // the formatter decides how the expiry text is read.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("IOS"));
                try {
                    Date futureDate = sdf.parse(loginStatus.expiresAt);
                    System.out.println("Today = " + sdf.format(futureDate));
                    // Passed as epoch milliseconds. If parsing fails, this extra is left out and
                    // the OTP screen still starts.
                    intent.putExtra("futuremillis", futureDate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            } else if (!loginStatus.phoneVerified) {
                Intent intent = new Intent(LoginActivity.this, EnterMobileActivity.class);
                intent.putExtra("userid", loginStatus.userId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", "phone");
                startActivity(intent);
            } else {
                // Stores the email and user id, then looks up the wallet. onExistingWalletChecked
                // syncs it without sending the language.
                UserEmailStore.putString(LoginActivity.this, "USER_EMAIL", email);
                AppPreferences.getInstance().putString("loginuser", loginStatus.userId);

                UserEmailStore store = new UserEmailStore();
                store.fetchWalletAddress(email, (success, response) -> onExistingWalletChecked(email, success, response));
            }
        }
    }

    /**
     * Only the verified-email route sends the stored inviter. Every other route sends an empty
     * referrer, so the referral call happens on each successful sign-in.
     */
    public void sendReferralIfInvited(String userId, boolean sendInviter) {
       if(sendInviter) {
                    String referredBy = AppPreferences.getInstance().getString("INVITED_BY");
                    sendReferral(referredBy, userId);
       } else {
                sendReferral("", userId);
       }
    }

    /**
     * Requires a signed-in Firebase user, whose uid is sent along with the referrer and the
     * backend user id as an encrypted payload. Only a successful reply continues to navigateNext.
     */
    public final void sendReferral(String referredBy, String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("referredBy", referredBy);
        map.put("firebaseId", FirebaseAuth.getInstance().getCurrentUser().getUid());
        map.put("userid", userId);

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<ResponseBody> responseBodyCall = apiService.addReferral(CryptoUtil.encryptPayload(map));
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Any 2xx status counts as success. Other statuses and transport failures both end
                // the chain with the generic message, shown for 3000 ms.
                if (response.isSuccessful()) {
                    resumeNavigation(LoginActivity.this);
                } else {
                    LoadingDialogHelper.getInstance().dismiss();
                    Snackbar.make(binding.scrollView, R.string.something_went_wrong, 3000).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadingDialogHelper.getInstance().dismiss();
                Snackbar.make(binding.scrollView, R.string.something_went_wrong, 3000).show();
            }
        });
    }

    /**
     * Static entry point to navigateNext that takes the activity explicitly.
     */
    public static void resumeNavigation(LoginActivity activity) {
        activity.navigateNext();
    }

    /**
     * Only the first wallet in "result" is used, and its "name" field is taken as the address. An
     * empty list sends the user to wallet setup and closes this screen. An unsuccessful fetch
     * dismisses the loading dialog and shows the generic message.
     */
    public void onUserWalletChecked(String email, boolean success, JSONObject response) {
        if (success) {
            try {
                JSONArray wallet = response.getJSONArray("result");
                if (wallet.length() > 0) {
                    JSONObject jsonObject = wallet.getJSONObject(0);
                    String address = jsonObject.getString("name");
                    syncUserWallet(loginStatus.userId, address, email, true);
                } else {
                    // Skips the dismissal when the activity is already finishing.
                    if (!isFinishing())
                        LoadingDialogHelper.getInstance().dismiss();

                    Intent intent =new Intent(LoginActivity.this, WalletSetupStartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Closes the login screen so that back from wallet setup does not return here.
                    finish();
                }
            } catch (JSONException e) {
                if (!isFinishing())
                    LoadingDialogHelper.getInstance().dismiss();
                e.printStackTrace();
            }
        } else {
            LoadingDialogHelper.getInstance().dismiss();
            Snackbar.make(binding.scrollView, R.string.something_went_wrong, 3000).show();
        }
    }

    /**
     * Used when email is unverified and the phone is verified. Only a non-empty "result" list goes
     * on to syncUserWallet with sendLanguage false. As in onUserWalletChecked, the first entry's
     * "name" is taken as the address.
     */
    public void onExistingWalletChecked(String email, boolean success, JSONObject response) {
        if (success) {
            try {
                JSONArray wallet = response.getJSONArray("result");
                if (wallet.length() > 0) {
                    JSONObject jsonObject = wallet.getJSONObject(0);
                    String address = jsonObject.getString("name");
                    syncUserWallet(loginStatus.userId, address, email, false);
                }

            } catch (JSONException e) {
                if (!isFinishing())
                    LoadingDialogHelper.getInstance().dismiss();
                e.printStackTrace();
            }
        } else {
            LoadingDialogHelper.getInstance().dismiss();
            Snackbar.make(binding.scrollView, R.string.something_went_wrong, 3000).show();
        }
    }

    public void onCreateAccountClick(View view) {
        Intent intent=new Intent(this,CreateAccountActivity.class);
        // If a CreateAccountActivity is already in the task, the activities above it are closed
        // and that instance is reused. Otherwise a new one is started on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void onForgotPassword(View view) {
        Intent intent = new Intent(this,ForgotPasswordEmailActivity.class);
        startActivity(intent);
        // Closes this screen after any exit transition, so the forgot-password flow does not
        // return here on back.
        finishAfterTransition();
    }

    /**
     * Called from both text watchers. The button is enabled only when both fields are non-empty,
     * for example email "a" with an empty password keeps it disabled.
     */
    public static void refreshLoginButton(LoginActivity loginActivity, ActivityLoginBinding binding) {
        if(binding.emailInput.getText().length() > 0
                && binding.passwordInput.getText().length() > 0 )
            binding.loginButton.setEnabled(true);
        else
            binding.loginButton.setEnabled(false);
    }

    /**
     * Posts the user id, wallet address, email and device language as an encrypted payload. On
     * success it stores the user id and wallet address, then either sends the stored language
     * preference or goes to phone entry.
     */
    public final void syncUserWallet(String userid, String address, String email, boolean sendLanguage) {
        UserWalletSync user = new UserWalletSync();
        user.setUserid(userid);
        user.setAddress(address);
        user.setEmail(email);
        // Uses the device locale's language code, unlike sendUserLanguage, which reads the stored
        // "language" preference.
        user.setLanguage(Locale.getDefault().getLanguage());

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<ResponseBody> responseBodyCall = apiService.syncWallet(CryptoUtil.encryptPayload(user));
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 counts as success here; any other code, even another 2xx, takes
                // the error branch.
                if (response.code() == 200) {
                    AppPreferences.getInstance().putString("loginuser", userid);
                    UserEmailStore.putString(LoginActivity.this, "WALLET_ADDRESS", address);
                    // The verified-email route hands off to sendUserLanguage, and
                    // LanguageUpdateCallback takes over from there. The other route finishes here
                    // by opening phone entry.
                    if (sendLanguage) {
                        sendUserLanguage(LoginActivity.this, userid);
                    } else {
                        LoadingDialogHelper.getInstance().dismiss();
                        AppPreferences.getInstance().putString("loginuser", loginStatus.userId);
                        // As in navigateNext, only "completed" sets the KYC flag.
                        if(loginStatus.kycStatus.equals("completed"))
                            AppPreferences.getInstance().putBoolean("kycstatus", true);
                        Intent intent = new Intent(LoginActivity.this, EnterMobileActivity.class);
                        intent.putExtra("userid", loginStatus.userId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", "phone");
                        startActivity(intent);
                    }
                } else {
                    String message;
                    try {
                        // Reads the server's error body and shows its "message" field. If the body
                        // cannot be read or is not JSON with that field, the generic message is
                        // shown instead.
                        message = response.errorBody().string();
                        message = new JSONObject(message).getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message = RRApp.getContext().getString(R.string.something_went_wrong);
                    } catch (IOException e) {
                        e.printStackTrace();
                        message = RRApp.getContext().getString(R.string.something_went_wrong);
                    }
                    // Shown for 2000 ms, shorter than the 3000 ms used for the other failure
                    // snackbars.
                    Snackbar.make(binding.scrollView, message, 2000).show();
                    LoadingDialogHelper.getInstance().dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadingDialogHelper.getInstance().dismiss();
                Snackbar.make(binding.scrollView, R.string.something_went_wrong, 3000).show();
            }
        });
    }
}
