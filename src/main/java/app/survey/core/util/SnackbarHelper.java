package app.survey.core.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Shows a message at the bottom of a screen. */
public class SnackbarHelper {
    private static final SnackbarHelper instance = new SnackbarHelper();

    public static SnackbarHelper getInstance() {
        return instance;
    }

    public void show(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }
}
