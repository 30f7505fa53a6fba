/*
 * Draws a rounded vertical thumb whose length and top follow the attached RecyclerView's scroll
 * range, extent and offset. setRecyclerView hooks a scroll listener that redraws the bar on every
 * scroll. Until a list is attached, nothing is drawn.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical scroll bar beside a list: its thumb follows the list's scroll offset.
 */
public class CommonScrollbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;

    public CommonScrollbar(Context context) {
        this(context, null);
    }

    public CommonScrollbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(102, 0, 0, 0));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // Draws nothing when the whole content fits on screen; this also keeps range - extent from
        // being zero in the division below.
        if (range <= extent || range == 0) {
            return;
        }
        // Sizes the thumb by the visible fraction of the content, but never shorter than the bar's
        // width: a height of 1000, extent 500 and range 2000 give 250.
        float thumb = Math.max(getWidth(), getHeight() * (float) extent / range);
        // Maps the offset onto the free track: with the numbers above, offset 1500 gives top (1000
        // - 250) * 1500 / 1500 = 750, so the thumb touches the bottom.
        float top = (getHeight() - thumb) * recyclerView.computeVerticalScrollOffset() / (range - extent);
        canvas.drawRoundRect(0, top, getWidth(), top + thumb, getWidth() / 2f, getWidth() / 2f, paint);
    }
}
