/*
 * Static helpers that scroll a RecyclerView with a LinearLayoutManager so a target position comes
 * into view with room around it. smartScrollTo scrolls one item past whichever visible edge the
 * target sits on. The two centre helpers shift the target by half the visible span, clamped to the
 * list, and scrollToPositionDelayed jumps first and smooth-scrolls to the top later.
 */
package com.drarerix.came.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerScrollUtils {
    public static void smartScrollTo(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int position) {
        int firstCompletelyVisibleItemPosition =
                linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition =
                linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        // Partly visible edges are tested before fully visible ones, so a target cut off at either
        // edge pulls its neighbour into view. For example, with items 3 to 8 visible, target 8
        // scrolls to 9 and target 3 scrolls to 2.
        if (firstVisibleItemPosition == position) {
            if (position > 0) {
                recyclerView.smoothScrollToPosition(position - 1);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }

        } else if (lastVisibleItemPosition == position) {
            recyclerView.smoothScrollToPosition(position + 1);

        } else if (firstCompletelyVisibleItemPosition == position) {
            if (position > 0) {
                // The scroll to position - 1 is posted here rather than run directly; even with a
                // 0 ms delay it runs on a later pass of the view's message queue.
                recyclerView.postDelayed(new ScrollToPositionRunnable(recyclerView, position), 0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        } else if (lastCompletelyVisibleItemPosition == position) {
            recyclerView.smoothScrollToPosition(position + 1);
        } else {
            // A target strictly inside the fully visible range, or outside the visible range, is
            // scrolled to unchanged.
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public static void scrollToCenterInstant(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int position, int itemSize) {
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // firstDistance is the midpoint of the visible range, rounded up. For example, first 10
        // and last 17 give 14, and maxItemCount is then 7, so the shift is 3.
        int firstDistance = (firstVisibleItemPosition + lastVisibleItemPosition + 1) / 2;
        int maxItemCount = lastVisibleItemPosition - firstVisibleItemPosition;
        int scrollPosition = position;
        // A target before the midpoint moves back by the shift, but not below 0 (12 goes to 9). A
        // target after it moves forward by the shift, but not past itemSize - 1 (16 goes to 19). A
        // target at the midpoint is used as is.
        if (position < firstDistance) {
            scrollPosition = position - maxItemCount / 2;
            if (scrollPosition <= 0) {
                scrollPosition = 0;
            }
        }
        if (position > firstDistance) {
            scrollPosition = position + maxItemCount / 2;
            if (scrollPosition >= itemSize - 1) {
                scrollPosition = itemSize - 1;
            }
        }
        recyclerView.scrollToPosition(scrollPosition);
    }

    /**
     * Uses the same target arithmetic as scrollToCenterInstant, but animates the scroll instead of
     * jumping.
     */
    public static void scrollToCenterSmooth(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int position, int itemSize) {
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstDistance = (firstVisibleItemPosition + lastVisibleItemPosition + 1) / 2;
        int maxItemCount = lastVisibleItemPosition - firstVisibleItemPosition;
        int scrollPosition = position;
        if (position < firstDistance) {
            scrollPosition = position - maxItemCount / 2;
            if (scrollPosition <= 0) {
                scrollPosition = 0;
            }
        }
        if (position > firstDistance) {
            scrollPosition = position + maxItemCount / 2;
            if (scrollPosition >= itemSize - 1) {
                scrollPosition = itemSize - 1;
            }
        }
        recyclerView.smoothScrollToPosition(scrollPosition);
    }

    public static void scrollToPositionDelayed(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int position, int duration) {
        // Puts position - 1 at the top edge at once, then after duration milliseconds
        // smooth-scrolls back to item 0.
        linearLayoutManager.scrollToPositionWithOffset(position - 1, 0);
        recyclerView.postDelayed(new ScrollToTopRunnable(recyclerView), duration);
    }
}
