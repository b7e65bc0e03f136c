/*
 * Stand-in for Firebase Cloud Messaging: getInstance(app), and field f, the task of the topics
 * subscriber (e.h.d.b0.j_2 subscribes it to a topic); Q = subscribeToTopic. Subscribed topics are
 * kept in topics.
 */
package com.google.firebase.messaging;

import e.h.a.f.f.s.k_2;
import e.h.a.f.n.i;
import e.h.d.b0.j_2;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    public static final Set<String> topics = new LinkedHashSet<>();
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public final i f = k_2.z0(new TopicsSubscriber());

    public static FirebaseMessaging getInstance(e.h.d.d_2 app) {
        return instance;
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public i Q(String topic) {
        return f.m(new j_2(topic));
    }

    public static class TopicsSubscriber {
        public i subscribeToTopic(String topic) {
            topics.add(topic);
            return k_2.z0(null);
        }
    }
}
