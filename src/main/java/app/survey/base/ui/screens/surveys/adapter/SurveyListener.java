package app.survey.base.ui.screens.surveys.adapter;

import android.view.View;

/** Clicks on the survey list's items. */
public interface SurveyListener {
    interface SurveyItemClickListener {
        void onItemClick(View v, int position);
    }
}
