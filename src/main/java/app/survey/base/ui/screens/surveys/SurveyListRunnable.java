/*
 * Runnable that binds a page's survey list to its RecyclerView with a vertical linear layout and a
 * new SurveyAdapter. The fragment is passed as the click listener. As a Runnable, the binding can
 * be posted to run later rather than at once.
 */
package app.survey.base.ui.screens.surveys;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.wallet_staking_survey.model.Survey;
import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMainFragment;

import java.util.List;

import app.survey.base.ui.screens.surveys.adapter.SurveyAdapter;

/** Binds a page's survey list; item clicks go to the page. */
public class SurveyListRunnable implements Runnable {
    private final SurveyMainFragment fragment;
    private final RecyclerView recyclerView;
    private final List<Survey> surveys;

    public SurveyListRunnable(SurveyMainFragment fragment, RecyclerView recyclerView, List<Survey> surveys) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.surveys = surveys;
    }

    @Override
    public void run() {
        // A new layout manager and adapter are set on every run, replacing any earlier ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new SurveyAdapter(surveys, fragment));
    }
}
