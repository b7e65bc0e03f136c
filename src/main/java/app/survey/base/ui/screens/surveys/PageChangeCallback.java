/*
 * Records the ViewPager2 page the user settles on in the fragment's selectedTab, as a 0-based
 * position.
 */
package app.survey.base.ui.screens.surveys;

import androidx.viewpager2.widget.ViewPager2;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMain2Fragment;

/** Keeps the selected tab. */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    private final SurveyMain2Fragment fragment;

    public PageChangeCallback(SurveyMain2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the first tab, whereas the page arguments number tabs from 1.
        fragment.selectedTab = position;
    }
}
