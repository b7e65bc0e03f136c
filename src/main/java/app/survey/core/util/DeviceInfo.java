/*
 * Static device helpers: a connectivity check, dp-to-pixel conversion, hiding the soft keyboard,
 * opening a URL in another app, and logging an Analytics event named after the calling screen.
 */
package app.survey.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import survey.util.SurveyUtils;

/** Device helpers that survey.util.SurveyUtils (device ids, number parsing) does not hold. */
public class DeviceInfo {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the screen density and the cast truncates the result; 3
        // dp at density 2.75 gives 8.25, which becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openUrl(Context context, String url) {
        // startActivity throws ActivityNotFoundException if no installed app handles the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Logs the opened screen with the device id to Analytics. */
    public static void collect(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("DeviceId", SurveyUtils.getDrmDeviceId());
        // The event name is the simple class name of the context, so calling this with
        // MainActivity logs "MainActivity".
        FirebaseAnalytics.getInstance(context).logEvent(context.getClass().getSimpleName(), bundle);
    }
}
