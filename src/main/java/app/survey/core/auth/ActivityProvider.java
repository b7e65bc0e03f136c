package app.survey.core.auth;

import android.app.Activity;

/** Hands a view model the activity it works for. */
public interface ActivityProvider {
    Activity getActivity();
}
