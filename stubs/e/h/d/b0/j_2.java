/* Stand-in for Firebase Messaging's subscribe-to-topic continuation (obfuscated as e.h.d.b0.j_2). */
package e.h.d.b0;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class j_2 implements SuccessContinuation {
    private final String topic;

    public j_2(String topic) {
        this.topic = topic;
    }

    @Override
    public Task then(Object subscriber) {
        return ((FirebaseMessaging.TopicsSubscriber) subscriber).subscribeToTopic(topic);
    }
}
