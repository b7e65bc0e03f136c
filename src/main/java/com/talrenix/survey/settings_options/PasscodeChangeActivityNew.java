/*
 * Changes the user's passcode. Each of the three inputs gets a watcher holding this Activity, and
 * updateSubmitButtonState allows submission only for filled, matching entries. resetPasscode hides
 * the keyboard, shows a loading dialog and, unless UpdateState.blocked is set, posts the email,
 * old and new passcode and stored login user id to the backend. handleUpdateResponse closes the
 * dialog and shows a two-second result snackbar, and on success it runs PasscodeChangedRunnable
 * after the same two seconds.
 */
package com.talrenix.survey.settings_options;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.talrenix.survey.R;

import app.wallet.data.store.UserEmailStore;
import com.talrenix.survey.databinding.ActivityPasscodeChangeNewBinding;
import app.survey.core.ui.central.UpdateState;
import core.survey.app.passcode.ConfirmPasscodeWatcher;
import core.survey.app.passcode.NewPasscodeWatcher;
import core.survey.app.passcode.OldPasscodeWatcher;
import core.survey.app.passcode.PasscodeChangedRunnable;
import prefs.AppPreferences;
import app.survey.core.util.LoadingDialogHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class PasscodeChangeActivityNew extends AppCompatActivity {
    public ActivityPasscodeChangeNewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_passcode_change_new);
        this.binding.setLifecycleOwner(this);
        this.binding.oldPasscodeInput.addTextChangedListener(new OldPasscodeWatcher(this));
        this.binding.newPasscodeInput.addTextChangedListener(new NewPasscodeWatcher(this));
        this.binding.confirmPasscodeInput.addTextChangedListener(new ConfirmPasscodeWatcher(this));
    }

    public void resetPasscode(View v) {

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // With nothing focused, a new View that is not attached to any window stands in, so the
        // call below still has a view to read a token from.
        if (view == null)
            view = new View(this);

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        String email = UserEmailStore.getString(this, "USER_EMAIL");
        String oldPasscode = this.binding.oldPasscodeInput.getText().toString();
        String newPasscode = this.binding.newPasscodeInput.getText().toString();
        UserEmailStore emailStore = new UserEmailStore();
        LoadingDialogHelper.getInstance().show(this);
        UserEmailStore.Callback callback = this :: handleUpdateResponse;
        // The confirm entry is not sent; only updateSubmitButtonState checks that it matches the
        // new passcode.
        ArrayList<UserEmailStore.Param> params = new ArrayList();
        params.add(emailStore.new Param("email", email));
        params.add(emailStore.new Param("old_password", oldPasscode));
        params.add(emailStore.new Param("password", newPasscode));
        params.add(emailStore.new Param("userid", AppPreferences.getInstance().getString("loginuser")));
        // When updates are blocked nothing is sent, so the dialog is dismissed here because
        // handleUpdateResponse will not be called.
        if (!UpdateState.blocked) {
            String url = "https://api.backend.example/tnc/tnc_rr_update_wallet_key";
            emailStore.post(url, params, callback);
        } else {
            LoadingDialogHelper.getInstance().dismiss();
        }

    }

    public void handleUpdateResponse(boolean success, JSONObject response) {
        if (!this.isFinishing()) {
            LoadingDialogHelper.getInstance().dismiss();
        }

        if (success) {
            // Snackbar accepts a custom duration in milliseconds, so 2000 shows the message for
            // two seconds, matching the delay before PasscodeChangedRunnable runs.
            Snackbar.make(this.binding.rootLayout, this.getString(R.string.passcode_changed_success), 2000).show();
            Handler handler = new Handler();
            handler.postDelayed(new PasscodeChangedRunnable(this), 2000L);
        } else {
            Snackbar.make(this.binding.rootLayout, this.getString(R.string.failed_to_change_passcode), 2000).show();
        }

    }

    public void updateSubmitButtonState() {
        // Enabled only when all three fields are non-empty and confirm equals new: old "0000", new
        // "1234", confirm "1234" enables it, while confirm "1235" or an empty old field disables
        // it, and old and new may be equal.
        if (!this.binding.confirmPasscodeInput.getText().toString().isEmpty() && !this.binding.newPasscodeInput.getText().toString().isEmpty() && !this.binding.oldPasscodeInput.getText().toString().isEmpty() && this.binding.confirmPasscodeInput.getText().toString().equals(this.binding.newPasscodeInput.getText().toString())) {
            this.binding.submitButton.setEnabled(true);
        } else {
            this.binding.submitButton.setEnabled(false);
        }

    }
}
