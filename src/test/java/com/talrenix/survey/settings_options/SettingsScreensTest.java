package com.talrenix.survey.settings_options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;

import java.time.Duration;
import java.util.Locale;

import app.survey.core.ui.central.UpdateState;
import app.wallet.data.store.UserEmailStore;
import backend.State;
import backend.TestBackend;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedThenMainScreenOpens() {
        AppPreferences.getInstance().putString("language", "ko");
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        assertEquals("Korean", activity.currentLanguage);
        RecyclerView list = activity.findViewById(R.id.language_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("es", AppPreferences.getInstance().getString("language"));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals(MainAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletPasscodeChangesOnlyWithTheRightOldOne() throws Exception {
        UpdateState.blocked = false;
        State.Wallet wallet = new State.Wallet();
        wallet.address = "tnc-a1";
        wallet.passcode = "111111";
        TestBackend.get().state.wallets.put("ann@settings.test", wallet);
        PasscodeChangeActivityNew activity = Robolectric.buildActivity(PasscodeChangeActivityNew.class).setup().get();
        UserEmailStore.putString(activity, "USER_EMAIL", "ann@settings.test");
        activity.binding.oldPasscodeInput.setText("999999");
        activity.binding.newPasscodeInput.setText("222222");
        activity.binding.confirmPasscodeInput.setText("22222");
        assertFalse(activity.binding.submitButton.isEnabled());
        activity.binding.confirmPasscodeInput.setText("222222");
        assertTrue(activity.binding.submitButton.isEnabled());

        activity.resetPasscode(activity.binding.submitButton);
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("111111", wallet.passcode);

        activity.binding.oldPasscodeInput.setText("111111");
        activity.resetPasscode(activity.binding.submitButton);
        TestBackend.await(() -> wallet.passcode.equals("222222") && !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
