/*
 * Opens the private shared-preferences file bolton_access_token_prefs through the app context,
 * inside a private constructor.
 */
package survey.util;

import android.content.Context;

import com.talrenix.survey.RRApp;

public class AccessTokenPrefs {

    private AccessTokenPrefs() {
        Context context = RRApp.getContext();
        final String PREFS_NAME = "bolton_access_token_prefs";
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
