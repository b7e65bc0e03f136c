/*
 * Stand-in for Firebase Cloud Messaging: getInstance() and subscribeToTopic, which subscribes the
 * topics subscriber once its task is done. Subscribed topics are kept in topics.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    public static final Set<String> topics = new LinkedHashSet<>();
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Task<TopicsSubscriber> topicsSubscriberTask = Tasks.forResult(new TopicsSubscriber());

    public static synchronized FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return topicsSubscriberTask.onSuccessTask(subscriber -> subscriber.subscribeToTopic(topic));
    }

    static class TopicsSubscriber {
        Task<Void> subscribeToTopic(String topic) {
            topics.add(topic);
            return Tasks.forResult(null);
        }
    }
}
