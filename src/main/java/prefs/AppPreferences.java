package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrenix.survey.RRApp;

/**
 * The app's one key-value store (loginuser, language, kycstatus, INVITED_BY, key_access_token, ...),
 * over one SharedPreferences file. A missing string reads as "", a missing flag as false.
 */
public class AppPreferences {
    private static final AppPreferences instance = new AppPreferences();

    /** The file behind the store, set by getInstance() (callers read it as prefs or preferences). */
    public static SharedPreferences prefs, preferences;

    public static AppPreferences getInstance() {
        prefs = preferences = instance.prefs();
        return instance;
    }

    private SharedPreferences prefs() {
        return RRApp.getContext().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public static AppPreferences getPrefs() {
        return getInstance();
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }
}
