/* Stand-in for Play services' SmsRetrieverClient: starting the retriever succeeds; it delivers no SMS. */
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SmsRetrieverClient {
    SmsRetrieverClient(Context context) {
    }

    public Task<Void> startSmsRetriever() {
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        task.setResult(null);
        return task.getTask();
    }
}
