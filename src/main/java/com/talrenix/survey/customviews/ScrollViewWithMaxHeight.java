/*
 * Caps a NestedScrollView's height with a maxHeight set from XML or through setMaxHeight, by
 * rewriting the height measure spec before normal measuring.
 */
package com.talrenix.survey.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.talrenix.survey.R;

public class ScrollViewWithMaxHeight extends NestedScrollView{

    /**
     * -1, or any value of 0 or less, leaves measuring unchanged; this is also the fallback when
     * the attribute is absent.
     */
    public int maxHeight = -1;

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ScrollViewWithMaxHeight, 0, 0);
        try {
            // first attribute of the ScrollViewWithMaxHeight styleable
            setMaxHeight(a.getDimensionPixelSize(R.styleable.ScrollViewWithMaxHeight_maxHeight, maxHeight));
        } finally {
            // Runs in finally so the TypedArray is released even if reading the attribute throws.
            a.recycle();
        }
    }

    /*
    Applies the max height when a positive one is set.
    The height mode decides whether the limit is an upper bound or an exact size.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec){
        if (maxHeight > 0)
        {
            int hSize = MeasureSpec.getSize(heightSpec);
            int hMode = MeasureSpec.getMode(heightSpec);

            switch (hMode)
            {
                case MeasureSpec.AT_MOST:
                    // If the parent allows at most 800 px and maxHeight is 500, the view is
                    // offered at most 500.
                    heightSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight),
                            MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // With no limit from the parent, the cap becomes the upper bound.
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    // An exact size larger than the cap is shrunk to the cap and stays exact.
                    heightSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight),
                            MeasureSpec.EXACTLY);
                    break;
            }
        }

        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight){
        // The new value is read at the next measure pass and does not request a layout itself.
        this.maxHeight = maxHeight;
    }
}
