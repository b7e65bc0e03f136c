/*
 * Listener handed to the notification sender from a survey page. Only onMessage does anything: it
 * shows the text as a short toast, and payloads and notification lists are ignored.
 */
package app.survey.base.ui.screens.surveys;

import android.widget.Toast;

import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificationResponse;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMainFragment;

import app.main.core.home.screens.notifications.NotificationSender;
import app.main.core.home.screens.notifications.model.NotificationPayload;

/** A survey's notification marked seen; a refusal is told to the user. */
public class NotificationCallback implements NotificationSender.Listener {
    private final SurveyMainFragment fragment;

    public NotificationCallback(SurveyMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty because this page needs nothing from the payload.
     */
    @Override
    public void onPayload(NotificationPayload payload) {
    }

    @Override
    public void onMessage(String message) {
        // getContext() is null while the fragment is detached, and the toast is skipped then.
        if (fragment.getContext() != null) Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotifications(NotificationResponse response) {
    }
}
