/*
 * Draws a vertical wheel of adapter strings centred on currentItem, shifted by a pixel
 * scrollOffset. Dragging changes the offset, and each half-item crossed moves currentItem and
 * adjusts the offset. On release or an animated set, a ValueAnimator brings the offset back to
 * zero. The started and finished callbacks bracket one gesture through the scrolling flag.
 */
package com.renvozo.library.account.widget.date.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the items of a {@link NumericWheelAdapter}: the item in the middle row is
 * the current one. Dragging scrolls it (round and round when cyclic), and on release it settles on
 * the nearest item and tells the scrolling listeners.
 */
public class AccountSdkWheelView extends View {

    /**
     * Item height is the view height divided by this count.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * Pixel shift of the drawing from currentItem centred; a positive value moves the rows up.
     * While dragging it stays within half an item either way.
     */
    private float scrollOffset;
    private float lastTouchY;
    /**
     * True from the first touch-down until a settle finishes uncancelled, so listeners hear one
     * start and one finish per gesture.
     */
    private boolean scrolling;
    private ValueAnimator animator;

    public AccountSdkWheelView(Context context) {
        this(context, null);
    }

    public AccountSdkWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter adapter pulls the current item back to its last index, or to 0 when it is
        // empty.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item at index (wrapped round when cyclic, ignored when out of range otherwise);
     * animated moves scroll there.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Example with 12 items: -1 wraps to 11 and 13 wraps to 1.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && isAttachedToWindow()) {
            int steps = index - currentItem;
            // Cyclic wheels take the short way round: with 12 items, moving from 1 to 11 gives 10
            // steps, which is more than 6, so the wheel goes back 2 steps.
            if (cyclic && Math.abs(steps) > count / 2) {
                steps += steps > 0 ? -count : count;
            }
            final int target = index;
            // currentItem jumps at once, and the offset is set so the old item still draws in the
            // middle. Example: 2 steps with 40 px rows gives -80, and the old item at row -2 lands
            // at the centre; the settle then slides the rows to zero.
            float from = -steps * getItemHeight();
            currentItem = target;
            scrollOffset = from;
            startSettle(from);
        } else {
            currentItem = index;
            scrollOffset = 0;
            invalidate();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getItemHeight() {
        // Before layout the height is 0, so the measured height stands in to keep offsets nonzero.
        int height = getHeight() > 0 ? getHeight() : getSuggestedHeight();
        return (float) height / VISIBLE_ITEMS;
    }

    private int getSuggestedHeight() {
        // Each row is twice the text size; 36 px text gives 72 px rows and a 360 px wheel.
        return (int) (textPaint.getTextSize() * 2 * VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (textPaint.measureText("0000") + textPaint.getTextSize() * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(getSuggestedHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // Ascent is negative, so subtracting this centres the glyphs on y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // Three rows each side, one more than are visible, so rows scrolling in are already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            // Only the row at the centre index is black, even mid-drag.
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y - textOffset, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running settle; its cancel flag keeps finishScrolling from
                // running, so scrolling stays true and no second start is sent.
                if (animator != null) {
                    animator.cancel();
                }
                lastTouchY = event.getY();
                if (!scrolling) {
                    scrolling = true;
                    // Iterating a copy lets a listener add or remove listeners from its callback.
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Stops parent views from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive delta, which brings later items toward the
                // middle.
                scrollBy(lastTouchY - event.getY());
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startSettle(scrollOffset);
                return true;
            default:
                return true;
        }
    }

    private void scrollBy(float dy) {
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        scrollOffset += dy;
        // Example with 72 px rows: an offset of 50 passes 36, so the wheel advances one item and
        // the offset becomes -22. A non-cyclic wheel at its last item is instead held at 36.
        while (scrollOffset >= itemHeight / 2) {
            if (!cyclic && currentItem >= count - 1) {
                scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                break;
            }
            // The modulo matters only for cyclic wheels, because a non-cyclic wheel breaks out
            // before it could leave the range.
            currentItem = (currentItem + 1) % count;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset <= -itemHeight / 2) {
            if (!cyclic && currentItem <= 0) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            scrollOffset += itemHeight;
        }
        invalidate();
    }

    private void startSettle(float from) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            scrollOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // Animator.cancel also calls onAnimationEnd, and this flag keeps a cancelled settle
            // from finishing the scroll.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    finishScrolling();
                }
            }
        });
        animator.start();
    }

    private void finishScrolling() {
        scrollOffset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
