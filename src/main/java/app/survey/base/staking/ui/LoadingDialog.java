package app.survey.base.staking.ui;

import android.app.Dialog;
import android.content.Context;

/** The app's loading dialog; callers set its content (R.layout.dialog_loading) and show it. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Holds a dialog for the callback that dismisses it. */
    public static class Holder {
        public LoadingDialog dialog;
    }
}
