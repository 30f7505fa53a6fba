/*
 * Transparent RelativeLayout that lets the user pull its content downward. Short pulls spring
 * back; a pull past the threshold animates the content a full view height down and locks the
 * layout as expanded until resetScroll. Intercept and touch handlers share the down position,
 * pointer id and drag flag. Scroll offsets are negative while pulled, and a Scroller drives the
 * animations through computeScroll. A ScrollListener, if set, receives the pull distance and view
 * height plus a scroll-end signal once expanded.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ScrollLayout extends RelativeLayout {

    private static String TAG = "ScrollLayout";

    public interface ScrollListener {
        void onScrolled(int scrollY, int scrollHeight);

        void onScrollEnd();
    }

    private Scroller scroller;
    private int touchSlop;
    private static final int INVALID_POINTER = -1;
    /**
     * Measured in raw pixels, compared directly with the finger's downward travel and not scaled
     * by screen density.
     */
    private static final float PULL_THRESHOLD = 196; //响应下滚手势的阈值

    /**
     * Refreshed on every layout; it serves as the expand distance and the height reported to the
     * listener.
     */
    private int viewHeight = 0;

    private int downX = 0;
    private int downY = 0;
    private int activePointerId = INVALID_POINTER;
    /**
     * True while a Scroller animation runs; onTouchEvent swallows touches during that time.
     */
    private boolean scrolling = false;
    /**
     * Set once a pull passes the threshold; while true every touch is consumed, and only
     * resetScroll clears it.
     */
    private boolean expanded = false;
    private boolean isDragging = false;
    private ScrollListener scrollListener;
    /**
     * When false, both touch handlers fall back to RelativeLayout behaviour.
     */
    private boolean scrollable = true;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.argb(0, 0, 0, 0));

        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and invalidates again until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            scrolling = true;
        } else {
            scrolling = false;
            // Called from every computeScroll pass that finds the scroller idle while expanded, so
            // the listener may receive it more than once.
            if (expanded && scrollListener != null) {
                scrollListener.onScrollEnd();
            }
        }
        super.computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return super.onInterceptTouchEvent(ev);
        }

        int action = ev.getAction();
        // Uses the unmasked action, so this shortcut applies to a primary-pointer move once a drag
        // has started.
        if (action == MotionEvent.ACTION_MOVE && isDragging) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId != INVALID_POINTER) {
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    // If the tracked pointer is gone from this event, the move is ignored.
                    if (pointerIndex == -1) {
                        break;
                    }
                    final int y = (int) ev.getY(pointerIndex);
                    final int x = (int) ev.getX(pointerIndex);
                    final int yDiff = Math.abs(y - downY);
                    final int xDiff = Math.abs(x - downX);
                    // A mostly vertical drag past the touch slop takes over the gesture
                    if (yDiff > touchSlop && yDiff > xDiff) {
                        isDragging = true;
                        // Resetting downY here makes onTouchEvent measure the pull from where the
                        // drag was recognised, not from the original touch.
                        downY = y;
                        if (getParent() != null) {
                            // Stops ancestors from stealing the rest of this gesture.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                // A touch that lands during a running animation is intercepted immediately.
                isDragging = !scroller.isFinished();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        return isDragging;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.viewHeight = this.getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The offset is negated so a downward pull reads positive: with scrollY -250 and a
            // 1000 px view, the listener gets 250 and 1000.
            scrollListener.onScrolled(-t, viewHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return super.onTouchEvent(ev);
        }

        // While animating or expanded the layout consumes touches without moving.
        if (scrolling || expanded) {
            return true;
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                final int deltaY = (int) ev.getY(pointerIndex) - downY;
                // Only downward travel moves the content; an upward move leaves it where it is.
                if (deltaY >= 0) {
                    scrollTo(0, -deltaY);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Uses the first pointer's position, not the tracked pointer.
                final int upDeltaY = (int) ev.getY() - downY;
                // Travel up to 196 px animates back to 0 over 300 ms, and upward travel snaps to
                // 0. Beyond that, the content animates to -viewHeight over 800 ms. For example,
                // after a 250 px pull on a 1000 px view, it moves by -750 from -250 to -1000 and
                // the layout is marked expanded.
                if (upDeltaY <= PULL_THRESHOLD) {
                    if (upDeltaY >= 0) {
                        smoothScrollBy(getScrollY(), -getScrollY(), 300);
                    } else {
                        scrollTo(0, 0);
                    }
                } else {
                    smoothScrollBy(getScrollY(), -viewHeight - getScrollY(), 800);
                    expanded = true;
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Starts the Scroller from fromY rather than the current offset; invalidate triggers the
     * computeScroll frames.
     */
    public void smoothScrollBy(int fromY, int dy, int duration) {
        scrolling = true;
        scroller.startScroll(0, fromY, 0, dy, duration);
        invalidate();
    }

    /**
     * Cuts any running animation short, returns the offset to 0 and clears expanded so touches are
     * handled again.
     */
    public void resetScroll() {
        if (scrolling && scroller != null) {
            scroller.forceFinished(true);
        }
        scrollTo(0, 0);
        expanded = false;
    }
}
