/*
 * Tracks one touch sequence at a time. A down copies the event and clears the flags; moves report
 * a one-finger scroll once the finger has left the touch slop, or a two-finger scroll at once; an
 * up decides between a tap and a horizontal fling, then reports the finger up. The copied down
 * event and the VelocityTracker live until the next up or cancel, when reset recycles both. Every
 * scroll, tap and fling gets that copied down as its start, and the boolean results tell the
 * caller whether the event was consumed.
 */
package com.drarerix.came.beautymain.widget.gesturewidget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into the gestures of a GestureListener: the first (major) finger's down,
 * scroll and up, a second (minor) finger's down and the two-finger scroll, taps, and horizontal
 * flings.
 */
public class GestureHelper {

    /** Every callback does nothing and consumes nothing unless overridden. */
    public static class GestureListener {

        public boolean onMajorFingerDown(MotionEvent e) {
            return false;
        }

        public boolean onMinorFingerDown(MotionEvent e) {
            return false;
        }

        public boolean onMajorScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
            return false;
        }

        /** Two fingers move. */
        public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
            return false;
        }

        public boolean onMajorFingerUp(MotionEvent e) {
            return false;
        }

        /** A tap: the finger came up near where it went down, within the delay. */
        public boolean onTap(MotionEvent down, MotionEvent up) {
            // The default forwards to onSingleTap with the arguments in (up, down) order and
            // consumes the tap; overriding onTap alone bypasses onSingleTap.
            onSingleTap(up, down);
            return true;
        }

        public void onSingleTap(MotionEvent up, MotionEvent down) {
        }

        public boolean onFlingFromLeftToRight(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            return false;
        }

        public boolean onFlingFromRightToLeft(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            return false;
        }

        /** A hardware key (e.g. volume) the screen hands to the gestures. */
        public boolean onKeyEvent(KeyEvent event) {
            return false;
        }
    }

    private final GestureListener listener;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Defaults to the long-press timeout, so a press held longer than that is not a tap.
     */
    private int delay = ViewConfiguration.getLongPressTimeout();
    private boolean enabled = true;
    private MotionEvent downEvent;
    private float lastX;
    private float lastY;
    private boolean moved;
    private boolean multiTouch;
    private VelocityTracker velocityTracker;

    public GestureHelper(Context context, GestureListener listener) {
        this.listener = listener;
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The longest press, in milliseconds, that still counts as a tap. */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // A disabled helper or a missing listener consumes nothing.
        return enabled && listener != null && listener.onKeyEvent(event);
    }

    public boolean handleTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || listener == null) {
            return false;
        }
        if (velocityTracker == null) {
            // Obtained at the first event after a reset and fed every event, so the velocity at
            // the up covers the whole sequence.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that arrives with no up or cancel before it releases the old copy first.
                if (downEvent != null) {
                    downEvent.recycle();
                }
                // Copied because the framework reuses the event object after dispatch; reset
                // recycles the copy.
                downEvent = MotionEvent.obtain(event);
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                multiTouch = false;
                handled = listener.onMajorFingerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stays true until the next down, because ACTION_POINTER_UP falls to default. Once
                // a second finger has touched, the rest of the sequence neither taps nor flings.
                multiTouch = true;
                handled = listener.onMinorFingerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with no recorded down, such as those arriving after a reset, are ignored.
                if (downEvent == null) {
                    break;
                }
                // Previous minus current, so positive when the finger goes left or up; the
                // previous point advances only when a scroll is reported.
                float dx = lastX - event.getX();
                float dy = lastY - event.getY();
                // Measured from the down position: with a slop of 24, a finger 20 px away has not
                // moved. Once past the slop it stays moved even if the finger comes back.
                if (!moved && Math.hypot(event.getX() - downEvent.getX(), event.getY() - downEvent.getY()) > touchSlop) {
                    moved = true;
                }
                if (moved || multiTouch) {
                    handled = multiTouch ? listener.onScroll(downEvent, event, dx, dy)
                            : listener.onMajorScroll(downEvent, event, dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downEvent == null) {
                    break;
                }
                // With a delay of 500, an unmoved finger lifted 300 ms after the down is a tap.
                if (!moved && !multiTouch && event.getEventTime() - downEvent.getEventTime() <= delay) {
                    handled = listener.onTap(downEvent, event);
                } else if (!multiTouch) {
                    // Units of 1000 give pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    // A fling needs horizontal speed above the system minimum that also beats the
                    // vertical speed; for example, vx -3000 and vy 500 go to
                    // onFlingFromRightToLeft.
                    if (Math.abs(vx) > minFlingVelocity && Math.abs(vx) > Math.abs(vy)) {
                        handled = vx > 0 ? listener.onFlingFromLeftToRight(downEvent, event, vx, vy)
                                : listener.onFlingFromRightToLeft(downEvent, event, vx, vy);
                    }
                }
                // The finger-up callback runs after any tap or fling, and its result is ORed in.
                handled |= listener.onMajorFingerUp(event);
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                handled = listener.onMajorFingerUp(event);
                reset();
                break;
            default:
                break;
        }
        return handled;
    }

    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
