/*
 * Finds the main survey screen's ViewPager2, TabLayout, swipe-refresh container, KYC value text,
 * and the wallet, profile and support containers by id. Nothing is connected here. Pairing the
 * tabs with the pager, handling refresh and handling container clicks are all left to the caller.
 */
package com.talrenix.survey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talrenix.survey.R;

public class FragmentSurveyMain2Binding extends ViewDataBinding {
    public final ViewPager2 pager;
    public final TabLayout tablayout;
    public final SwipeRefreshLayout swipeContainer;
    public final TextView kycValue;
    public final View walletContainer;
    public final View profileContainer;
    public final View supportContainer;

    private FragmentSurveyMain2Binding(View root) {
        super(root);
        pager = root.findViewById(R.id.pager);
        tablayout = root.findViewById(R.id.tablayout);
        swipeContainer = root.findViewById(R.id.swipeContainer);
        kycValue = root.findViewById(R.id.kycValue);
        walletContainer = root.findViewById(R.id.walletContainer);
        profileContainer = root.findViewById(R.id.profileContainer);
        supportContainer = root.findViewById(R.id.supportContainer);
    }

    public static FragmentSurveyMain2Binding bind(View root) {
        return new FragmentSurveyMain2Binding(root);
    }
}
