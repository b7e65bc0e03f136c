/*
 * Walks the sign-up and password-reset flows screen by screen, building each activity from the
 * Intent the previous one started. next() waits for a started screen and consumes it. type() sets
 * a field and drains the main looper so text watchers enable or disable buttons before the
 * assertions run. snackbar() reads the current snackbar text. enterCode() submits a code that
 * cannot match, checks that only a message appears, then submits the real code. Real codes are
 * read from the backend's otps map, keyed by email or by full phone number.
 */
package com.talrenix.survey.registration_and_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.ui.setup_wallet.WalletSetupStartActivity;

import backend.State;
import backend.TestBackend;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {
    /**
     * The password test seeds its account through LoginActivityTest.user(), which stores this ID
     * as the device ID.
     */
    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /**
     * Waits only for a started screen, so a step that fails would block until TestBackend.await
     * gives up.
     */
    private static Intent next(Activity activity) throws Exception {
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // Idling runs the work posted by the text change, such as validation that toggles a
        // button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        // Returns null when no snackbar is in the view tree.
        return text == null ? null : text.getText().toString();
    }

    /** Enters a wrong code (nothing happens but its message), then the right one; returns the next screen. */
    private static Intent enterCode(Activity activity, int field, int button, String code) throws Exception {
        TestBackend.snackbarTimesOut();
        // If the real code is "000000" the wrong one is "111111", otherwise it is "000000", so the
        // first attempt never matches.
        type(activity, field, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(button).performClick();
        TestBackend.await(() -> "The code is wrong".equals(snackbar(activity)));
        // peek leaves the queue untouched, so next() below still sees the screen started by the
        // right code.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        TestBackend.snackbarTimesOut();
        type(activity, field, code);
        activity.findViewById(button).performClick();
        return next(activity);
    }

    @Test
    public void signUpCertifiesEmailThenPhone() throws Exception {
        State state = TestBackend.get().state;
        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        type(create, R.id.email_edit_text, "sam@signup.test");
        type(create, R.id.password_edit_text, "Abcdefgh1");
        type(create, R.id.confirm_password_edit_text, "Abcdefgh1");
        // "Abcdefgh1" has no symbol and keeps the button disabled; "Abcdefg1!" adds '!' and
        // enables it.
        assertFalse(create.findViewById(R.id.create_account_button).isEnabled());
        type(create, R.id.password_edit_text, "Abcdefg1!");
        type(create, R.id.confirm_password_edit_text, "Abcdefg1!");
        assertTrue(create.findViewById(R.id.create_account_button).isEnabled());
        create.findViewById(R.id.create_account_button).performClick();
        Intent otp = next(create);
        assertEquals("email", otp.getStringExtra("type"));
        // The account exists in the backend once the create request has started the code screen.
        State.User user = state.users.get("sam@signup.test");

        EmailOtpActivity emailOtp = Robolectric.buildActivity(EmailOtpActivity.class, otp).setup().get();
        Intent mobile = enterCode(emailOtp, R.id.otp_field, R.id.verify_button, state.otps.get("sam@signup.test"));
        assertEquals(EnterMobileActivity.class.getName(), mobile.getComponent().getClassName());
        // Verifying the email code sets the flag on the same backend record.
        assertTrue(user.emailVerified);

        EnterMobileActivity enter = Robolectric.buildActivity(EnterMobileActivity.class, mobile).setup().get();
        // The full number is the picker's default code with '+' followed by the digits typed
        // later; the backend issues the phone code under this key.
        user.phone = enter.binding.countryCodePicker.getSelectedCountryCodeWithPlus() + "1012345678";
        // SEND CODE on the untouched field: the number is refused, shown, and left open to type.
        Set<String> codes = new HashSet<>(state.otps.keySet());
        enter.binding.sendOtpButton.performClick();
        TestBackend.await(() -> enter.findViewById(R.id.snackbar_text) != null);
        assertEquals("This phone number can't receive a code", snackbar(enter));
        assertTrue(enter.binding.phoneInput.isEnabled());
        assertEquals(codes, state.otps.keySet());
        type(enter, R.id.phone_input, "0101");
        // Four digits are too few, so the send button is disabled.
        assertFalse(enter.binding.sendOtpButton.isEnabled());
        type(enter, R.id.phone_input, "1012345678");
        enter.binding.sendOtpButton.performClick();
        // Waits until the backend has issued a code for the full number before reading it.
        TestBackend.await(() -> state.otps.containsKey(user.phone));
        Intent done = enterCode(enter, R.id.otp_input, R.id.verify_otp_button, state.otps.get(user.phone));
        assertEquals(RegisterSuccessActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailedCodeAndTheNewOneLogsIn() throws Exception {
        State.User user = LoginActivityTest.user("kim@signup.test", true);
        String wallet = WalletSetupStartActivity.class.getName();
        // The first login, with the seeded password, reaches wallet setup and shows that the
        // account works before the reset.
        assertEquals(wallet, LoginActivityTest.login(user.email, "Secret123!").getComponent().getClassName());

        ForgotPasswordEmailActivity forgot = Robolectric.buildActivity(ForgotPasswordEmailActivity.class).setup().get();
        type(forgot, R.id.email_input, "kim@signup.test");
        forgot.binding.submitButton.performClick();
        Intent otp = next(forgot);
        assertEquals("password", otp.getStringExtra("type"));
        assertEquals("kim@signup.test", otp.getStringExtra("email"));

        EmailOtpActivity emailOtp = Robolectric.buildActivity(EmailOtpActivity.class, otp).setup().get();
        // The reset code is stored under the email.
        Intent reset = enterCode(emailOtp, R.id.otp_field, R.id.verify_button, TestBackend.get().state.otps.get(user.email));
        assertEquals(ForgotPasswordActivity.class.getName(), reset.getComponent().getClassName());

        ForgotPasswordActivity password = Robolectric.buildActivity(ForgotPasswordActivity.class, reset).setup().get();
        type(password, R.id.password_input, "New12345!x");
        type(password, R.id.confirm_password_input, "New12345!x");
        password.binding.submitButton.performClick();
        assertEquals(PasswordSuccessActivity.class.getName(), next(password).getComponent().getClassName());
        // The reset replaces the password on the backend record itself.
        assertEquals("New12345!x", user.password);
        // The old password now ends in an error, so login() returns null.
        assertNull(LoginActivityTest.login(user.email, "Secret123!"));
        assertEquals(wallet, LoginActivityTest.login(user.email, "New12345!x").getComponent().getClassName());
    }
}
