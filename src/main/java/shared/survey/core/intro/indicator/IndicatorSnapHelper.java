/*
 * Pages a RecyclerView one item at a time, as PagerSnapHelper does. It also tells the overflow
 * indicator which page a fling will settle on. The indicator learns the target once the snap
 * position is chosen, from the same call that picks it.
 */
package shared.survey.core.intro.indicator;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenix.survey.AppIntro.Indicator.OverflowPagerIndicator;

/** Snaps one page at a time and tells the indicator which page it snapped to. */
public class IndicatorSnapHelper extends PagerSnapHelper {
    private final OverflowPagerIndicator indicator;

    public IndicatorSnapHelper(OverflowPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // NO_POSITION means the parent found no snap target, so the indicator keeps its current
        // page.
        if (position != RecyclerView.NO_POSITION) indicator.onPageSelected(position);
        return position;
    }
}
