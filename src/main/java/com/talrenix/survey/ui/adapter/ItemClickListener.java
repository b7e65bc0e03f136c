/*
 * Callback for a tapped list row, giving the row's view, its adapter position and its CountryItem.
 */
package com.talrenix.survey.ui.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, CountryItem item);
}
