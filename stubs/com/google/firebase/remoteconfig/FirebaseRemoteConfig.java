/*
 * Stand-in for FirebaseRemoteConfig. The values the console would publish are the static map
 * published; fetchAndActivate lays them over the defaults.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.talrenix.survey.RRApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    public static final Map<String, String> published = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final Executor executor = Runnable::run;
    private final Map<String, String> values = new HashMap<>();
    private long minimumFetchIntervalSeconds;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(executor, () -> {
            minimumFetchIntervalSeconds = settings.getMinimumFetchIntervalInSeconds();
            return null;
        });
    }

    /** The <entry><key/><value/></entry> pairs of an XML resource. */
    public Task<Void> setDefaultsAsync(int xmlRes) {
        // Defaults go into the same map as active values, so a later call overwrites fetched ones;
        // Firebase keeps defaults apart.
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        try (XmlResourceParser parser = RRApp.getContext().getResources().getXml(xmlRes)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) tag = parser.getName();
                else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText().trim();
                else if (event == XmlPullParser.TEXT && "value".equals(tag)) values.put(key, parser.getText().trim());
                else if (event == XmlPullParser.END_TAG) tag = null;
            }
            task.setResult(null);
        } catch (Exception e) {
            task.setException(e);
        }
        return task.getTask();
    }

    /** True when the published values changed the active ones. */
    public Task<Boolean> fetchAndActivate() {
        // Ignores minimumFetchIntervalSeconds and uses no network; it reports true when a
        // published value differs from the current one, defaults included.
        TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
        boolean changed = false;
        for (Map.Entry<String, String> entry : published.entrySet()) {
            changed |= !entry.getValue().equals(values.put(entry.getKey(), entry.getValue()));
        }
        task.setResult(changed);
        return task.getTask();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
