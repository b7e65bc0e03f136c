/*
 * Gives a TableLayout of TableRows the behaviour of one radio group across rows. When a row is
 * added, each RadioButton directly inside it gets this layout as its click listener. onClick
 * unchecks and greys the previous button, then checks and whitens the clicked one. It remembers
 * that button in checkedButton and notifies the ClickCallback. getCheckedRadioButtonId reads the
 * remembered button.
 */
package com.talrenix.survey.kyc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.core.content.ContextCompat;

import com.talrenix.survey.R;

public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    public RadioButton checkedButton;
    public ClickCallback callback;

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only RadioButtons that are direct children of the row and present when the row is added are
     * wired. Buttons added to the row later, or nested deeper, get no listener.
     */
    private void setChildrenOnClickListener(TableRow tableRows) {
        final int c = tableRows.getChildCount();
        for (int i = 0; i < c; i++) {
            final View view = tableRows.getChildAt(i);
            if (view instanceof RadioButton) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setChildrenOnClickListener((TableRow) child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        setChildrenOnClickListener((TableRow) child);
    }

    public int getCheckedRadioButtonId() {
        if (checkedButton != null) {
            return checkedButton.getId();
        }
        // Stays NO_ID until the first click stores a button.
        return View.NO_ID;
    }

    @Override
    public void onClick(View view) {
        // Clicking the button that is already checked unchecks and then rechecks it, so it stays
        // checked and the callback still fires.
        final RadioButton radioButton = (RadioButton) view;
        if (checkedButton != null) {
            checkedButton.setChecked(false);
            checkedButton.setTextColor(ContextCompat.getColor(view.getContext(),
                    R.color.md_grey_700));
        }
        // Set as selected
        radioButton.setChecked(true);
        checkedButton = radioButton;
        radioButton.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // setCallback must be called before the first click, because this call has no null check.
        callback.onSelected();
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onSelected();
    }

}
