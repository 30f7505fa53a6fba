/*
 * Draws the current item and its neighbours as centred rows, shifted by a pixel offset while the
 * wheel moves. Touches go to a GestureDetector with WheelGestureListener: drags call doScroll and
 * flings start the Scroller. ScrollAnimationHandler then steps the scroll one message at a time,
 * calling justify when a fling ends and finishScrolling when the justifying scroll ends. doScroll,
 * justify and the handler share mScrollingOffset and mLastScrollY, and setCurrentItem resets the
 * offset whenever the current item changes.
 */
package com.drarerix.came.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items turned by dragging and flinging; it comes to rest with an item in its
 * middle, which is the current item. Changes of the current item and the start and end of each
 * scroll go to the listeners.
 */
public class WheelView extends View {

    /** The items of a wheel. */
    public interface WheelAdapter {
        int getItemsCount();

        String getItem(int index);
    }

    /**
     * The number of rows shown in the wheel's height; each item's height is the view height
     * divided by this.
     */
    private static final int VISIBLE_ITEMS = 5;
    /** Below this many pixels the justifying scroll is not worth running. */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;
    /**
     * Message codes for animationHandler: a fling (0) ends in justify, and a justify scroll (1)
     * ends in finishScrolling.
     */
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollingListener> scrollingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;

    WheelAdapter mAdapter;
    /** The current item. */
    int mCenterTyeId;
    boolean isCyclic;
    boolean isScrolling;
    /**
     * Pixel shift of the rows from rest; a positive value moves them down and brings lower indices
     * toward the middle.
     */
    int mScrollingOffset;
    /**
     * The last Scroller Y the handler saw; the handler takes the change per message from it.
     */
    int mLastScrollY;
    Scroller mScroller;
    final ScrollAnimationHandler animationHandler = new ScrollAnimationHandler(this);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        // With long press off, holding the finger still before a drag does not stop the drag from
        // being reported as scrolling.
        gestureDetector.setIsLongpressEnabled(false);
        mScroller = new Scroller(context);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCenterTyeId;
    }

    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Out-of-range indices wrap on a cyclic wheel: with 12 items, -1 gives 11 and 13 gives
            // 1. A non-cyclic wheel ignores them.
            index = ((index % count) + count) % count;
        }
        if (index != mCenterTyeId) {
            int old = mCenterTyeId;
            mCenterTyeId = index;
            // The offset is cleared because it was measured from the old item.
            mScrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollingListener listener) {
        scrollingListeners.add(listener);
    }

    int getItemHeight() {
        // Before layout, the height is the one onMeasure asks for, ten text sizes, so an item is
        // two text sizes tall. The floor of 1 keeps later divisions by this value from dividing by
        // zero.
        int height = getHeight() > 0 ? getHeight() : (int) (textPaint.getTextSize() * 2 * VISIBLE_ITEMS);
        return Math.max(1, height / VISIBLE_ITEMS);
    }

    /** Moves the wheel by delta pixels, turning to other items when it passes one. */
    void doScroll(int delta) {
        mScrollingOffset += delta;
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Counts the whole items passed; with an item height of 40, a current item of 5 and an
        // offset of 90, steps is 2 and pos is 3.
        int steps = mScrollingOffset / getItemHeight();
        int pos = mCenterTyeId - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // A non-cyclic wheel stops at its ends and counts only the steps it could take, so the
            // rest stays in the offset.
            steps = mCenterTyeId;
            pos = 0;
        } else if (pos >= count) {
            steps = mCenterTyeId - count + 1;
            pos = count - 1;
        }
        // Saved because setCurrentItem sets mScrollingOffset to 0.
        int offset = mScrollingOffset;
        if (pos != mCenterTyeId) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        // Keeps only the part beyond the items stepped over: in the example above, 90 - 2 * 40
        // leaves 10.
        mScrollingOffset = offset - steps * getItemHeight();
        if (mScrollingOffset > getHeight()) {
            mScrollingOffset = mScrollingOffset % getHeight() + getHeight();
        }
    }

    /** Scrolls the last part of a turn so that the nearest item sits in the middle. */
    void justify() {
        if (mAdapter == null) {
            return;
        }
        // The justifying scroll starts its Scroller at 0, so the handler's last Y must start there
        // too.
        mLastScrollY = 0;
        int offset = mScrollingOffset;
        int itemHeight = getItemHeight();
        boolean needToIncrease = offset > 0 ? mCenterTyeId < mAdapter.getItemsCount() : mCenterTyeId > 0;
        // Past half an item, the target moves one item on instead of back. E.g. with item height
        // 40, an offset of 25 becomes -15; the handler's doScroll(+15) then brings the offset to
        // 40, which steps one item and leaves 0.
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
            offset += offset < 0 ? itemHeight : -itemHeight;
        }
        // Offsets of a pixel or less are left for finishScrolling, which sets them to zero.
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            // The scroll runs 400 ms, and the handler applies the negated Scroller change; e.g. an
            // offset of 10 receives a total of -10 and ends at 0.
            mScroller.startScroll(0, 0, 0, offset, 400);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    void startScrolling() {
        // Listeners hear the start only once per scroll, however many drag events arrive.
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollingListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    void finishScrolling() {
        if (isScrolling) {
            for (OnWheelScrollingListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
            isScrolling = false;
        }
        // Runs even when the wheel is not scrolling, so the rows always come to rest with no
        // offset.
        mScrollingOffset = 0;
        invalidate();
    }

    void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    void setNextMessage(int message) {
        // Clearing first leaves only one animation message pending at a time.
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for four digits plus one text size of margin on each side, and ten text
        // sizes tall (two per visible row), unless the parent's spec overrides these.
        int width = (int) (textPaint.measureText("0000") + textPaint.getTextSize() * 2);
        int height = (int) (textPaint.getTextSize() * 2 * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // Half of descent plus ascent, taken from y, centres each row's text vertically on its
        // line.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // Draws seven rows, one beyond the five visible rows at each end, so rows sliding in at
        // the edges are drawn while the offset is non-zero.
        for (int i = -(VISIBLE_ITEMS / 2 + 1); i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCenterTyeId + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + mScrollingOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(mAdapter.getItem(index), getWidth() / 2f, y - textOffset, textPaint);
        }
        // The two lines frame the middle row, which holds the current item.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter, touches are swallowed and have no effect.
        if (mAdapter == null) {
            return true;
        }
        // A lift the detector does not consume, such as the end of a drag without a fling,
        // justifies here; a fling justifies only when its scroll ends.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        // Always returns true, so the wheel receives the whole gesture.
        return true;
    }
}
