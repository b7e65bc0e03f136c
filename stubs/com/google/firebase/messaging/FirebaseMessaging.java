/*
 * Stand-in for Firebase Cloud Messaging: getInstance(app), and field f, the task of the topics
 * subscriber (e.h.d.b0.j_2 subscribes it to a topic); Q = subscribeToTopic. Subscribed topics are
 * kept in topics.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import e.h.d.b0.j_2;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    public static final Set<String> topics = new LinkedHashSet<>();
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public final Task f = Tasks.forResult(new TopicsSubscriber());

    public static FirebaseMessaging getInstance(com.google.firebase.FirebaseApp app) {
        return instance;
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task Q(String topic) {
        return f.onSuccessTask(new j_2(topic));
    }

    public static class TopicsSubscriber {
        public Task subscribeToTopic(String topic) {
            topics.add(topic);
            return Tasks.forResult(null);
        }
    }
}
