/*
 * Carries the notification entries of a response; getData returns the stored list itself.
 */
package com.talrenix.survey.wallet_staking_survey.model.notificaiton;

import java.util.List;

/**
 * Answer of /user/getNotifications.
 */
public class NotificationResponse {
    private List<NotificaitonData> data;

    public List<NotificaitonData> getData() {
        return data;
    }
}
