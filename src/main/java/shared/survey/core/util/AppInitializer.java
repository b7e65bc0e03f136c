/*
 * A process-wide singleton records in the private "BooleanPreferences" file whether the intro has
 * been passed. apply writes to disk in the background, but a read right after it sees the new
 * value in memory.
 */
package shared.survey.core.util;

import android.content.Context;

import com.talrenix.survey.RRApp;

/** Start-up flags that SplashActivity reads from the "BooleanPreferences" file. */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void setIsIntroGone(boolean gone) {
        RRApp.getContext().getSharedPreferences("BooleanPreferences", Context.MODE_PRIVATE).edit().putBoolean("isIntroGone", gone).apply();
    }
}
