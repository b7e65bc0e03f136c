package app.main.core.home.screens.notifications.model;

/** The answer of /user/setNotifications: its success flag and message. */
public class NotificationPayload {
    public boolean success;
    public String message;
}
