/*
 * Reaches settings screens through the main screen's drawer and checks the language choice and the
 * wallet passcode change against the test backend. open() selects the settings item, idles the
 * looper so the settings views exist, taps a button and returns the Intent it started. Both tests
 * sign in through MainAppActivityTest.signIn(3) before building the main screen. After each test
 * the default locale saved at construction is restored and TestBackend.allAnswered() is called.
 */
package com.talrenix.survey.settings_options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivityTest;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMainFragment;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMainFragmentTest;

import java.time.Duration;
import java.util.Locale;

import app.survey.core.ui.central.UpdateState;
import backend.State;
import backend.TestBackend;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * JUnit creates a new instance for each test, so this holds the locale from before that test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @After
    public void answered() throws Exception {
        TestBackend.allAnswered();
    }

    /** Opens Settings from the main screen's drawer and taps the button: the screen it starts. */
    public static Intent open(MainAppActivity main, int button) throws Exception {
        // Idling after the drawer action lets the settings screen attach, so findViewById can find
        // the button.
        main.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        ShadowLooper.idleMainLooper();
        main.findViewById(button).performClick();
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void chosenLanguageIsStoredAndTheMainScreenAsksInIt() throws Exception {
        // With "ko" stored, the language screen reports "Korean" as the current language.
        AppPreferences.getInstance().putString("language", "ko");
        MainAppActivityTest.signIn(3);
        // The announcement has only "en" and "es" texts; after switching to "es" the main screen
        // must show the Spanish description.
        TestBackend.get().state.announcement = JsonParser.parseString("{\"_id\":\"a2\",\"banner_url\":\"https://media.example/a2.png\",\"texts\":"
                + "{\"en\":{\"title\":\"News\",\"description\":\"New surveys\"},\"es\":{\"title\":\"Noticias\",\"description\":\"Encuestas nuevas\"}}}").getAsJsonObject();
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class, open(main, R.id.settingsLanguage)).setup().get();
        assertEquals("Korean", activity.currentLanguage);
        RecyclerView list = activity.findViewById(R.id.language_list);
        // The list is measured and laid out by hand to 1000 by 2000 pixels, so it creates the view
        // holders that findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 2 is the entry that stores "es", as the next assertion checks.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("es", AppPreferences.getInstance().getString("language"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainAppActivity.class.getName(), next.getComponent().getClassName());
        // Page 0 of the rebuilt main screen is the fragment holding the announcement.
        SurveyMainFragment ongoing = SurveyMainFragmentTest.page(Robolectric.buildActivity(MainAppActivity.class, next).setup().get(), 0);
        TestBackend.await(() -> ongoing.announcement != null);
        assertEquals("Encuestas nuevas", ongoing.binding.announcementContainer.tvMessage.getText().toString());
    }

    @Test
    public void walletPasscodeChangesOnlyWithTheRightOldOne() throws Exception {
        UpdateState.blocked = false;
        MainAppActivityTest.signIn(3);
        State.Wallet wallet = TestBackend.get().state.wallets.get("main@example.com");
        // The backend passcode starts at "111111"; the first attempt uses "999999" as the old
        // passcode.
        wallet.passcode = "111111";
        Intent intent = open(Robolectric.buildActivity(MainAppActivity.class).setup().get(), R.id.settingsPasscode);
        PasscodeChangeActivityNew activity = Robolectric.buildActivity(PasscodeChangeActivityNew.class, intent).setup().get();
        activity.binding.oldPasscodeInput.setText("999999");
        activity.binding.newPasscodeInput.setText("222222");
        // Five digits do not match the six-digit new passcode, so submit stays disabled.
        activity.binding.confirmPasscodeInput.setText("22222");
        assertFalse(activity.binding.submitButton.isEnabled());
        activity.binding.confirmPasscodeInput.setText("222222");
        assertTrue(activity.binding.submitButton.isEnabled());

        activity.resetPasscode(activity.binding.submitButton);
        // The dialog closes after the refused request, and the backend passcode is unchanged.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("111111", wallet.passcode);

        activity.binding.oldPasscodeInput.setText("111111");
        activity.resetPasscode(activity.binding.submitButton);
        TestBackend.await(() -> wallet.passcode.equals("222222") && !ShadowDialog.getLatestDialog().isShowing());
        // Advancing the looper two seconds runs the delayed step that finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
