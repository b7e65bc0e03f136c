/*
 * ViewPager2 adapter that creates a new survey page fragment for each of its three positions. The
 * tab number is passed in each fragment's arguments.
 */
package app.survey.base.ui.screens.surveys.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.talrenix.survey.wallet_staking_survey.ui.survey_main.SurveyMainFragment;

/** The three survey tabs; a page's "object" is its 1-based tab (1 ongoing, 2 expired, 3 completed). */
public class SurveyPagerAdapter extends FragmentStateAdapter {
    public SurveyPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment page = new SurveyMainFragment();
        Bundle args = new Bundle();
        // Position 0 becomes tab 1 and position 2 becomes tab 3, matching the 1-based codes that
        // SurveyObserver compares against.
        args.putInt("object", position + 1);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
