/*
 * A horizontal RecyclerView that sets up its own layout manager, scroll listener and fling
 * listener in every constructor and offers helpers for moving an item into view or into the
 * center. centerItem and scrollToItem compare the target with the first and last visible
 * positions. Targets off screen are reached with smoothScrollToPosition, while visible ones are
 * moved with smoothScrollBy. Centering that must wait for item animations queues a listener object
 * on the ItemAnimator, which the library calls once running animations end. The package-private
 * fields hold the targets and pending flags that these helpers share with other classes in the
 * package.
 */
package com.renvozo.expandablerecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.came.beautymain.utils.FastLinearLayoutManager;

public class ExpandableRecyclerView extends RecyclerView {

    /**
     * Package-private state: the last target given to scrollToItem, and flags set when a scroll
     * toward a target starts before that target is reached.
     */
    int scrollTargetPosition;
    boolean pendingScrollToEnd;
    boolean pendingCenter;


    boolean autoScrollEnabled = false;
    /**
     * Written by centerItem and read by centerSelectedItem, so centerItem must run before any
     * deferred centering.
     */
    private int centerTargetPosition;

    OnRecyclerScrollListener scrollListener;
    LinearLayoutManager layoutManager;
    OnRecyclerUnScrollListener unScrollListener;

    public ExpandableRecyclerView(Context context) {
        super(context);
        initLayout(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This removes every scroll listener, including any added from outside this class, so
        // callers must add theirs again after a reattach.
        clearOnScrollListeners();
        // The constructor adds the view's own listener only once, so it is kept for the next attach.
        addOnScrollListener(new ExpandableScrollListener(this));
    }

    public void setOnRecyclerScrollListener(OnRecyclerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnRecyclerUnScrollListener(OnRecyclerUnScrollListener scrollListener) {
        this.unScrollListener = scrollListener;
    }

    public interface OnRecyclerScrollListener {
        void onScrolled(int position);
    }

    public interface OnRecyclerUnScrollListener {
        void onUnScrolled(int topPosition, int firstPosition, int lastPosition, boolean leftToRight);
    }

    public void centerItem(int childPosition) {
        // -1 equals RecyclerView.NO_POSITION, the value a holder reports when unbound, so such a
        // call does nothing.
        if (childPosition == -1) return;
        centerTargetPosition = childPosition;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // A target equal to the first visible position also takes this scroll branch rather than
        // immediate centering.
        if (childPosition <= firstVisibleItem) {
            smoothScrollToPosition(childPosition);
            pendingCenter = true;
        } else if (childPosition <= lastVisibleItem) {
            // Only targets after the first and up to the last visible position are centered
            // without scrolling to them first.
            centerSelectedAfterAnimation();
        } else {
            smoothScrollToPosition(childPosition);
            pendingCenter = true;
        }
    }

    /** Redraws every row from the adapter's current data. */
    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void scrollToItem(int childPosition) {
        scrollTargetPosition = childPosition;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (childPosition <= firstVisibleItem) {
            smoothScrollToPosition(childPosition);
        } else if (childPosition <= lastVisibleItem) {
            // Children are indexed from the first visible item, so first 3 and target 5 read child
            // 2; scrolling by its left edge, say 240 px, brings that edge to the view's left.
            View view = getChildAt(childPosition - firstVisibleItem);
            int itemWidth = view.getLeft();
            smoothScrollBy(itemWidth, 0);
        } else {
            smoothScrollToPosition(childPosition);
            // Only this branch sets pendingScrollToEnd; the other two leave it unchanged.
            pendingScrollToEnd = true;
        }
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(final Context context) {
        // Horizontal and not reversed, so positions run left to right and child left edges grow
        // with position.
        layoutManager = new FastLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        addOnScrollListener(new ExpandableScrollListener(this));
        setOnFlingListener(new ExpandableFlingListener(this));
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * 将目标位置的项滚动到居中显示
     *
     * @param position  目标位置
     * @param itemWidth Item宽度
     */
    final void scrollToPositionCentered(int position, int itemWidth) {
        // Integer halves: width 1080 and itemWidth 200 give 540 - 100 = 440, so the item spans 440
        // to 640 around the midpoint.
        int offset = getWidth() / 2 - itemWidth / 2;
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * 当某项在局部刷新之后滚动至居中
     *
     * @param position  目标位置
     * @param itemWidth Item宽度
     */
    public void scrollToCenterWhenReady(final int position, final int itemWidth) {
        // With no animator or nothing animating, centering happens at once; otherwise
        // ItemAnimator.isRunning(listener) calls the listener when the current animations finish.
        if (getItemAnimator() == null || !getItemAnimator().isRunning())
            scrollToPositionCentered(position, itemWidth);
        else
            getItemAnimator().isRunning(new PendingScrollAction(this, position, itemWidth));
    }

    //目标项在可视范围内时，平滑滚动使其居中
    void centerSelectedItem() {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int offset = centerTargetPosition - firstVisibleItem;
        // Leaves pendingCenter set when the target is not among the visible children.
        if (offset < 0 || centerTargetPosition > lastVisibleItem) return;

        int recyclerViewWidth = getWidth();
        View view = getChildAt(offset);
        int itemWidth = view.getWidth();
        int padding = (recyclerViewWidth / 2) - (itemWidth / 2);
        // A first child partly off screen has a negative left edge.
        int itemLeft = view.getLeft();
        // Scrolling by this moves the item's left edge to padding: width 1080, item 200 and left
        // 700 give padding 440 and a 260 px scroll.
        int collapsedTargetLeft = itemLeft - padding;
        int expandedTargetLeft = padding + itemWidth;
        // For the last visible item the scroll is padding plus item width instead, 640 px in the
        // same example, whatever its left edge.
        int scrollTo = (centerTargetPosition == lastVisibleItem) ? expandedTargetLeft : collapsedTargetLeft;
        smoothScrollBy(scrollTo, 0);
        pendingCenter = false;
    }

    private void centerSelectedAfterAnimation() {
        // Without an animator nothing can be running, so centering happens immediately.
        if (getItemAnimator() == null)
            centerSelectedItem();
        else
            getItemAnimator().isRunning(new CenterAfterAnimationListener(this));
    }
}
