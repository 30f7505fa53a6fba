/*
 * Draws a rounded horizontal thumb whose width and left edge follow the attached list's scroll
 * extent and the stored offsets. The bar starts hidden. showBar makes it fully opaque at once, and
 * hideBar fades it out over 300 ms with a HorizonAnimatorListener attached. setRecyclerView
 * attaches a HorizonScrollListener to the list.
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
 * A horizontal scroll bar under a list: it shows while the list scrolls between its ends and fades
 * out when the scroll goes idle.
 */
public class HorizonScrollBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RecyclerView recyclerView;
    boolean isShowing;
    int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * onDraw reads scrollOffset and maxScrollOffset, but no method of this class assigns them.
     */
    int scrollOffset;
    int maxScrollOffset;

    public HorizonScrollBar(Context context) {
        this(context, null);
    }

    public HorizonScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(102, 0, 0, 0));
        setVisibility(GONE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new HorizonScrollListener(this));
    }

    void showBar() {
        isShowing = true;
        // Cancels any fade still running, so its move toward alpha 0 does not override the opaque
        // bar.
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    void hideBar() {
        animate().alpha(0f).setDuration(300).setListener(new HorizonAnimatorListener(this)).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative maximum offset means there is no scroll track, and it would also
        // break the division below.
        if (recyclerView == null || maxScrollOffset <= 0) {
            return;
        }
        int range = maxScrollOffset + recyclerView.computeHorizontalScrollExtent();
        // With a width of 300, an extent of 1000 and a maximum offset of 2000, the range is 3000
        // and the thumb is 100 wide.
        float thumb = getWidth() * (float) recyclerView.computeHorizontalScrollExtent() / range;
        // With those numbers, offset 1000 gives left (300 - 100) * 1000 / 2000 = 100.
        float left = (getWidth() - thumb) * scrollOffset / maxScrollOffset;
        canvas.drawRoundRect(left, 0, left + thumb, getHeight(), getHeight() / 2f, getHeight() / 2f, paint);
    }
}
