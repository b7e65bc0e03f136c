/*
 * Shows the main screen's notifications list. Once the view exists, it creates a
 * NotificationSender with itself as listener and loads the list. Each answer updates the main
 * activity's counter and replaces the list adapter. Tapping an unread row asks the backend to mark
 * it seen, and a successful reply reloads the whole list so the row's background and the counter
 * change too. Errors show as short toasts.
 */
package app.main.core.home.screens.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import com.talrenix.survey.R;
import com.talrenix.survey.wallet_staking_survey.central.MainAppActivity;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificaitonData;
import com.talrenix.survey.wallet_staking_survey.model.notificaiton.NotificationResponse;

import app.main.core.home.screens.notifications.model.NotificationPayload;

/** The main screen's Notifications: the user's notifications; tapping an unread one marks it seen. */
public class NotificationsFragment extends ListFragment implements NotificationSender.Listener {
    /**
     * Created in onViewCreated; no click can arrive before then because the list has no adapter
     * yet.
     */
    private NotificationSender presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new NotificationSender(requireContext(), this);
        presenter.loadNotifications();
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        NotificaitonData notification = (NotificaitonData) list.getItemAtPosition(position);
        // Rows already read are ignored, so tapping them sends nothing.
        if (!notification.getStatus()) presenter.send(notification);
    }

    @Override
    public void onPayload(NotificationPayload payload) {
        // The list is reloaded whatever the payload's success flag says, and the payload's fields
        // are not read.
        presenter.loadNotifications();
    }

    @Override
    public void onMessage(String message) {
        // Skipped once the fragment is detached and getContext returns null.
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotifications(NotificationResponse response) {
        // Answers that arrive after detach are dropped, since both the cast and the adapter need
        // the activity.
        if (getActivity() == null) return;
        // the drawer's counter counts the same answer
        ((MainAppActivity) getActivity()).onNotifications(response);
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // adapter's.
        setListAdapter(new ArrayAdapter<NotificaitonData>(getActivity(), 0, response.getData()) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // Recycled rows are reused, so every text and the background must be set on each
                // call, not only for new rows.
                if (row == null) row = LayoutInflater.from(getContext()).inflate(R.layout.item_notification, parent, false);
                NotificaitonData notification = getItem(position);
                ((TextView) row.findViewById(R.id.tvNotificationTitle)).setText(notification.getTitle());
                ((TextView) row.findViewById(R.id.tvNotificationBody)).setText(notification.getBody());
                ((TextView) row.findViewById(R.id.tvNotificationTime)).setText(notification.getCreatedAt());
                // Read rows get a transparent background and unread rows the highlight colour.
                row.setBackgroundResource(notification.getStatus() ? R.color.transparent : R.color.unreadNotification);
                return row;
            }
        });
    }
}
