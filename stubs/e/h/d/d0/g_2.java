/*
 * Stand-in for FirebaseRemoteConfig (obfuscated as e.h.d.d0.g_2): b() = getInstance, e(xml) =
 * setDefaultsAsync, a() = fetchAndActivate, c(key) = getLong, d(key) = getString; field c is its
 * executor. The values the console would publish are the static map published; fetchAndActivate
 * lays them over the defaults.
 */
package e.h.d.d0;

import android.content.res.XmlResourceParser;

import com.talrenix.survey.RRApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.xmlpull.v1.XmlPullParser;

public class g_2 {
    public static final Map<String, String> published = new HashMap<>();
    private static g_2 instance;

    public final Executor c = Runnable::run;
    private final Map<String, String> values = new HashMap<>();
    long minimumFetchIntervalSeconds;

    public static synchronized g_2 b() {
        if (instance == null) instance = new g_2();
        return instance;
    }

    /** setDefaultsAsync: the <entry><key/><value/></entry> pairs of an XML resource. */
    public Task e(int xmlRes) {
        TaskCompletionSource task = new TaskCompletionSource();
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

    /** fetchAndActivate: true when the published values changed the active ones. */
    public Task a() {
        TaskCompletionSource task = new TaskCompletionSource();
        boolean changed = false;
        for (Map.Entry<String, String> entry : published.entrySet()) {
            changed |= !entry.getValue().equals(values.put(entry.getKey(), entry.getValue()));
        }
        task.setResult(changed);
        return task.getTask();
    }

    public long c(String key) {
        try {
            return Long.parseLong(d(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String d(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
