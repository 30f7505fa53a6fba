/*
 * A horizontal RecyclerView of filter entries that can bring a chosen entry to the middle of the
 * list. The smooth path, scrollToItem, records targetPosition and sets scrollPending. A visible
 * target is centered by scrollToTarget right away, or once item animations finish. A target
 * outside the visible range is first brought on screen with smoothScrollToPosition, and
 * scrollPending stays set for a later scrollToTarget call. The instant path, scrollToItemWhenIdle,
 * places the item with scrollToPositionWithOffset and waits for any running item animations
 * through ScrollAfterAnimationListener.
 */
package com.drarerix.came.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import com.elrovio.camera.filterlist.adapter.FilterAdapter;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.utils.FastLinearLayoutManager;

/**
 * 滤镜入口列表
 */
public class FilterIndexRecyclerView extends RecyclerView {

    /**
     * Passed to scrollToCenter as the width of the item to center in the non-smooth path of
     * scrollToSelected.
     */
    public final static int CENTER_OFFSET = DeviceUtils.dpToPxInt(32.5f);


    public interface OnRecyclerScrollListener {
        void onScrolled(int state);
    }

    public interface OnRecyclerUnScrollListener {
        void onUnScrolled(int position, int state, int pos2, boolean scrollEnd);
    }

    OnRecyclerScrollListener scrollListener;
    OnRecyclerUnScrollListener unScrollListener;

    boolean enabled = false;
    boolean scrollPending;
    LinearLayoutManager layoutManager;
    FilterAdapter adapter;
    Paint paint;
    int lastIndex;
    private int targetPosition;
    boolean started;

    public FilterIndexRecyclerView(Context context) {
        this(context, null);
    }

    public FilterIndexRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterIndexRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager = new FastLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        initItemDecoration();
        initScrollListeners();
        initItemAnimator();
    }

    private void initItemAnimator() {
        // The cast requires NoChangeItemAnimator to be a SimpleItemAnimator; with change
        // animations turned off, items updated through notifyItemChanged are not cross-faded.
        ItemAnimator simpleItemAnimator = new NoChangeItemAnimator(this);
        ((SimpleItemAnimator) simpleItemAnimator).setSupportsChangeAnimations(false);
        setItemAnimator(simpleItemAnimator);
    }

    private void initItemDecoration() {
        addItemDecoration(new ItemSpacingDecoration(this));
    }

    private void initScrollListeners() {
        addOnScrollListener(new ScrollNotifier(this));
        setOnFlingListener(new FlingScrollListener(this));
    }

    final void scheduleScrollToTarget() {
        if (getItemAnimator() == null) {
            scrollToTarget();
        } else {
            // isRunning with a listener calls it immediately when no animation is running, and
            // otherwise when all running animations finish.
            getItemAnimator().isRunning(new AnimationsIdleCallback(this));
        }
    }


    public void setFilterAdapter(FilterAdapter adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    /**
     * 滚动到指定 PositionWithOffset
     */
    final void scrollToCenter(int position, int center) {
        // center is the item's width: with a 1080 px list and a 130 px item, the left edge goes to
        // 475 px, which puts the item's middle at 540 px.
        int offset = getWidth() / 2 - center / 2;
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * 滚动到指定 Position
     */
    public void scrollToItem(int position) {
        // -1 means no position and is ignored.
        if (position == -1) {
            return;
        }
        this.targetPosition = position;
        // A target at or before the first visible item, or past the last one, is smooth-scrolled
        // into view; only a target inside the visible range is centered at once.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // 根据位置判断滚动动画
        if (position <= firstVisiblePosition) {
            smoothScrollToPosition(position);
            scrollPending = true;
        } else if (position <= lastVisiblePosition) {
            scrollPending = true;
            scheduleScrollToTarget();
        } else {
            smoothScrollToPosition(position);
            scrollPending = true;
        }
    }

    /**
     * 滑动到选中位置
     *
     * @param smooth 是否平滑滚动
     */

    public void scrollToSelected(boolean smooth) {
        if (adapter == null) {
            return;
        }
        int index = adapter.getSelectedPosition();
        if (index != -1) {
            if (smooth) {
                scrollToItem(index);
            } else {
                scrollToItemWhenIdle(index, CENTER_OFFSET);
            }
        }
    }

    /**
     * 滚动到指定 PositionWithOffset
     */
    public void scrollToItemWhenIdle(int position, int center) {
        if (getItemAnimator() == null || !getItemAnimator().isRunning()) {
            scrollToCenter(position, center);
        } else {
            getItemAnimator().isRunning(new ScrollAfterAnimationListener(this, position, center));
        }
    }


    final void scrollToTarget() {
        // Runs at most once per request, because the flag is cleared after the scroll starts.
        if (!scrollPending) {
            return;
        }

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int delta = targetPosition - firstVisibleItemPosition;
        // Targets not currently shown return early and leave scrollPending set.
        if (delta < 0) return;
        if (targetPosition > lastVisibleItemPosition) return;

        int width = getWidth();
        // Child index delta is taken as the target's view, counting from the first visible child.
        View targetView = getChildAt(delta);
        int itemWidth = targetView.getWidth();
        // Example with a 1080 px list and 130 px items, so centerOffset is 475: a target whose
        // left edge is at 700 scrolls by 225. The first visible item gives -605, and the last
        // visible one gives +605, which overrides the earlier value.
        int centerOffset = width / 2 - itemWidth / 2;

        int distance = 0;
        // 第一项特殊处理
        if (delta == 0) {
            distance = -itemWidth - centerOffset;
        } else {
            distance = targetView.getLeft() - centerOffset;
        }

        // 最后一项特殊处理
        if (targetPosition == lastVisibleItemPosition) {
            distance = itemWidth + centerOffset;
        }
        smoothScrollBy(distance, 0);
        scrollPending = false;
    }

    /**
     * 滚到最前面一页
     */
    public void scrollToStart() {
        smoothScrollToPosition(0);
    }


    /**
     * 滚到最后面一页
     */
    public void scrollToEnd() {
        if (adapter != null) {
            smoothScrollToPosition(adapter.getItemCount());
        }
    }


    /**
     * 向后滚动一项
     */
    public void scrollNext() {
        try {
            // Moves by a fixed 67.5 passed through dpToPxInt; any exception thrown here is
            // ignored.
            scrollBy(DeviceUtils.dpToPxInt(67.5f), 0);
        } catch (Exception e) {
        }
    }


    /**
     * 向前滚动一项
     */
    public void scrollPrevious() {
        scrollBy(-DeviceUtils.dpToPxInt(67.5f), 0);
    }


    public void setOnRecyclerScrollListener(OnRecyclerScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnRecyclerUnScrollListener(OnRecyclerUnScrollListener listener) {
        this.unScrollListener = listener;
    }
}
