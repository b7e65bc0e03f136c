/*
 * Collects a six-digit wallet password, checks it with the backend and hands it back to the caller
 * as an activity result. The code input enables the next button only once it reports a complete
 * code, and onPasswordNext validates the length before posting email, password and stored user id.
 * On a confirmed "auth" the password is returned under the "PASSWORD" extra with RESULT_OK and the
 * activity finishes; every other outcome shows the same incorrect-password toast.
 */
package com.talrenix.survey.wallet_staking_survey.ui.tnc_wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.longer.verifyedittext.PhoneCode;
import com.talrenix.survey.R;

import internal.codeinput.listener.CodeCompleteListener;
import app.wallet.data.store.UserEmailStore;
import prefs.AppPreferences;
import app.survey.core.ui.central.UpdateState;
import app.survey.core.util.LoadingDialogHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TNCWalletPasswordActivity extends AppCompatActivity {

    public PhoneCode passwordInput;
    public Button nextButton;
    /**
     * Holds the latest entry from the code input, complete or not; starts empty so the blank check
     * works before any typing.
     */
    public String password = "";
    public UserEmailStore apiClient = new UserEmailStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tnc_wallet_password);

        passwordInput = findViewById(R.id.password_inp);
        nextButton = findViewById(R.id.button);

        // Starts disabled so the next action cannot run until the input reports a complete code.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPasswordNext(v);
            }
        });

        passwordInput.setOnVCodeCompleteListener(new CodeCompleteListener() {
            @Override
            public void vCodeComplete(String code) {
                password = code;
                nextButton.setEnabled(true);
            }

            @Override
            public void vCodeIncomplete(String code) {
                // An incomplete code still updates password but disables the button again, so the
                // button tracks the input's state.
                password = code;
                nextButton.setEnabled(false);
            }
        });

        findViewById(R.id.ibBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Validation order is blank first, then length; the toast at the end is reached only when
     * either check fails, since the valid path returns earlier.
     */
    public void onPasswordNext(View v) {

        String message = null;
        if(password.isEmpty()) {
            message = "Password is blank";
        } else if(password.length() != 6) {
            message = "Password must be 6 digits";
        } else {
            LoadingDialogHelper.getInstance().show(TNCWalletPasswordActivity.this);
            // The email comes from stored preferences each time rather than from this activity's
            // state.
            String email = UserEmailStore.getString(this, "USER_EMAIL");

            UserEmailStore.Callback callback = new UserEmailStore.Callback() {
                @Override
                public void onResult(boolean isSuccess, JSONObject json) {
                    // The dialog is hidden on every callback before the outcome is checked.
                    LoadingDialogHelper.getInstance().hide();

                    if(isSuccess) {
                        try {
                            // A missing "auth" key throws JSONException, which falls through to
                            // the generic toast below.
                            if(json.getBoolean("auth")) {
                                Intent password_intent = new Intent();
                                password_intent.putExtra("PASSWORD", password);
                                // The caller receives the password in plain form through the
                                // result Intent.
                                setResult(RESULT_OK, password_intent);
                                finish();
                                return;
                            } else {
                                Toast.makeText(TNCWalletPasswordActivity.this, R.string.incorrect_entered_password_is, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Reached when the request failed or the response could not be parsed, giving
                    // the same message as a rejected password.
                    Toast.makeText(TNCWalletPasswordActivity.this, R.string.incorrect_entered_password_is, Toast.LENGTH_SHORT).show();
                }
            };

            ArrayList<UserEmailStore.Param> params = new ArrayList<>();
            params.add(apiClient.new Param("email", email));
            params.add(apiClient.new Param("password", password));
            // The user id comes from the app-wide preferences instance under the "loginuser" key.
            params.add(apiClient.new Param("userid", AppPreferences.getInstance().getString("loginuser")));
            // No request is sent while requests are blocked, and the loading dialog closes
            if(!UpdateState.blocked) {
                apiClient.post("https://backend.example/tnc/tnc_rr_check_wallet", params, callback);
            } else {
                LoadingDialogHelper.getInstance().hide();
            }

            // Returns here so the validation toast below is not shown for a submitted password.
            return;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
