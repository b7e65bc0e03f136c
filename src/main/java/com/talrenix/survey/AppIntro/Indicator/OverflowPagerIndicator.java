/*
 * Draws one centered dot per adapter item, with the selected index in dark gray and the rest in
 * light gray. attachToRecyclerView resets the selection to 0, onPageSelected moves it, and both
 * redraw.
 */
package com.talrenix.survey.AppIntro.Indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of dots, one per page of a RecyclerView, the selected one filled. */
public class OverflowPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int selected;

    public OverflowPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        selected = 0;
        invalidate();
    }

    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no RecyclerView or adapter attached the count is 0, so nothing is drawn.
        int count = recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        float radius = getHeight() / 4f, step = radius * 4;
        // Dots have a radius of a quarter of the height and sit four radii apart; height 40 and
        // width 200 with 3 dots give radius 10, step 40 and centers at 60, 100 and 140.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
