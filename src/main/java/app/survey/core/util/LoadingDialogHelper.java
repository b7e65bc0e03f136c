/*
 * An eager singleton that owns at most one non-cancelable, transparent loading dialog. show always
 * dismisses the previous dialog first, and hide is the same as dismiss.
 */
package app.survey.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.talrenix.survey.R;

import app.survey.base.staking.ui.LoadingDialog;

/** Shows one loading dialog at a time over an activity. */
public class LoadingDialogHelper {
    private static final LoadingDialogHelper instance = new LoadingDialogHelper();
    /**
     * The current dialog, or null when none has been shown since the last dismiss.
     */
    private LoadingDialog dialog;

    public static LoadingDialogHelper getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        // Closing the earlier dialog first keeps a second show from leaving an orphaned dialog on
        // screen.
        dismiss();
        dialog = new LoadingDialog(activity, R.style.Theme_AppCompat_Dialog);
        // requestWindowFeature must be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        // Back presses and outside touches cannot close it; only dismiss or hide can.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Cleared even when the dialog was no longer showing, so the helper holds no reference to
        // an old activity.
        dialog = null;
    }

    public void hide() {
        dismiss();
    }
}
