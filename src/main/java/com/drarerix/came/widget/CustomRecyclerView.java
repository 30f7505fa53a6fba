/*
 * Snaps a horizontal list to the item whose centre is nearest the view's centre, and keeps an
 * index of the selected item. When scrolling goes idle, settle finds that child and calls
 * scrollToItem. scrollToItem scrolls by the gap between the child's centre and the view's centre.
 * select records the new index and tells the listener only when the index actually changes.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal strip that settles on one item at a time: after a scroll the item nearest the
 * centre is brought to the centre and becomes the selected one, and the listener hears the change.
 */
public class CustomRecyclerView extends RecyclerView {

    public interface OnPagerChangedListener {
        void onPagerChanged(int oldPosition, int newPosition);
    }

    private OnPagerChangedListener pagerChangedListener;
    /**
     * Starts at 0, so selecting item 0 first sends no change to the listener.
     */
    private int currentSelectIndex;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }
        });
    }

    public void setOnPagerChangedListener(OnPagerChangedListener listener) {
        this.pagerChangedListener = listener;
    }

    public int getCurrentSelectIndex() {
        return currentSelectIndex;
    }

    /** Brings the item to the centre and selects it. */
    public void scrollToItem(int position, boolean smooth) {
        View child = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (child == null) {
            // When the item has no laid-out view, scrollToPosition only brings it into view
            // without centring it, yet it is still selected.
            scrollToPosition(position);
            select(position);
            return;
        }
        // The gap from the child's centre to the view's centre: a child centred at 700 in a
        // 1000-wide view gives dx = 200, which scrolls the content left by 200.
        int dx = (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
        if (smooth) {
            smoothScrollBy(dx, 0);
        } else {
            scrollBy(dx, 0);
        }
        select(position);
    }

    private void settle() {
        // Only runs with a LinearLayoutManager and at least one child, so nearest is never null
        // below.
        if (!(getLayoutManager() instanceof LinearLayoutManager) || getChildCount() == 0) {
            return;
        }
        int centre = getWidth() / 2;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centre);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        // A child that is being removed has no adapter position, and then no snapping happens.
        int position = getChildAdapterPosition(nearest);
        if (position != NO_POSITION) {
            scrollToItem(position, true);
        }
    }

    private void select(int position) {
        if (position != currentSelectIndex) {
            int old = currentSelectIndex;
            currentSelectIndex = position;
            if (pagerChangedListener != null) {
                pagerChangedListener.onPagerChanged(old, position);
            }
        }
    }
}
