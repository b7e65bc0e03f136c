/*
 * Wraps the survey list screen, exposing a shimmer container and a nested binding for the
 * announcement layout.
 */
package com.talrenix.survey.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talrenix.survey.R;

public class FragmentSurveyMainBinding extends ViewDataBinding {
    public final LayoutAnnouncementBinding announcementContainer;
    public final ShimmerFrameLayout shimmerViewContainer;

    private FragmentSurveyMainBinding(View root) {
        super(root);
        // The child view found by id is itself bound with LayoutAnnouncementBinding.bind, so its
        // views are reached through announcementContainer rather than through this class.
        announcementContainer = LayoutAnnouncementBinding.bind(root.findViewById(R.id.announcementContainer));
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
    }

    public static FragmentSurveyMainBinding bind(View root) {
        return new FragmentSurveyMainBinding(root);
    }
}
