/*
 * Turns one stream of touch events into gesture callbacks on a single listener. onTouchEvent
 * records each event in a velocity tracker and branches on the action. The first down stores a
 * copy of the event and schedules show-press and long-press messages on a main-looper handler.
 * Moving past the touch slop cancels those messages and reports scrolls, and a second finger
 * starts a pinch that follows the span between pointers 0 and 1. The final up picks at most one of
 * long-press-up, fling, double tap or tap; a tap arms a delayed single-tap message, and a new down
 * within that delay makes the next tap a double tap instead.
 */
package com.renvozo.library.account.camera.library.util;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into the camera's gestures: the first finger (major) and a second finger
 * (minor) going down and up, show-press, long press, tap, single and double tap, scrolls and
 * flings (with their direction), and a two-finger pinch whose scale factor is the change of the
 * finger span since the previous pinch step.
 */
public class MTGestureDetector {

    /**
     * The boolean results returned during onTouchEvent are ORed into its return value. The result
     * of onLongPress is ignored, because the handler calls it, and the result of onPinchBegin also
     * decides whether a pinch runs.
     */
    public interface OnGestureListener {
        boolean onDown(MotionEvent event);

        void onShowPress(MotionEvent event);

        boolean onLongPress(MotionEvent event);

        boolean onLongPressUp(MotionEvent event);

        boolean onTap(MotionEvent down, MotionEvent up);

        void onSingleTap(MotionEvent down, MotionEvent up);

        boolean onDoubleTap(MotionEvent firstDown, MotionEvent secondDown, MotionEvent up);

        /**
         * onScroll and onMajorScroll receive the same arguments one after the other. Each distance
         * is the previous position minus the current one, so a finger moving right gives a
         * negative distanceX.
         */
        boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY);

        boolean onMajorScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY);

        boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onMajorFingerDown(MotionEvent event);

        boolean onMajorFingerUp(MotionEvent event);

        boolean onMinorFingerDown(MotionEvent event);

        boolean onMinorFingerUp(MotionEvent event);

        /**
         * Returning false leaves the pinch unstarted, so no onPinch or onPinchEnd follows for this
         * pair of fingers.
         */
        boolean onPinchBegin(MTGestureDetector detector);

        boolean onPinch(MTGestureDetector detector);

        void onPinchEnd(MTGestureDetector detector);

        void onCancel(PointF totalScroll, MotionEvent event);
    }

    private static final int MSG_SHOW_PRESS = 1;
    private static final int MSG_LONG_PRESS = 2;
    private static final int MSG_SINGLE_TAP = 3;
    /**
     * System timeouts in milliseconds. Show-press fires after TAP_TIMEOUT and long press after
     * TAP_TIMEOUT plus LONG_PRESS_TIMEOUT. A single tap is confirmed only once DOUBLE_TAP_TIMEOUT
     * passes without a new down.
     */
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    private final OnGestureListener listener;
    /**
     * Stored squared so the slop test compares squared distances without a square root; a slop of
     * 8 px gives 64.
     */
    private final int touchSlopSquare;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final Handler handler;

    /**
     * currentDown and previousUp are owned copies made with MotionEvent.obtain and recycled before
     * being replaced, because the framework reuses the events it dispatches.
     */
    private MotionEvent currentDown;
    private MotionEvent previousUp;
    /**
     * Set by a tap in onUp. Cleared when the single-tap message fires, when a double tap is
     * reported, or by a down that comes after the double-tap delay.
     */
    private MotionEvent firstTapDown;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private final PointF totalScroll = new PointF();
    private boolean moved;
    private boolean longPressed;
    private boolean pinching;
    /**
     * Spans between pointers 0 and 1 at the previous and at the latest pinch step. Both equal the
     * starting span when the pinch begins, so the first step compares against that span.
     */
    private float previousSpan;
    private float currentSpan;

    public MTGestureDetector(Context context, OnGestureListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int touchSlop = configuration.getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Messages run on the main looper. Each press message checks currentDown, which is null
        // only before the first down.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW_PRESS:
                        if (currentDown != null) {
                            MTGestureDetector.this.listener.onShowPress(currentDown);
                        }
                        break;
                    case MSG_LONG_PRESS:
                        if (currentDown != null) {
                            // Set before the callback so that the coming up reports onLongPressUp
                            // instead of a tap or fling.
                            longPressed = true;
                            MTGestureDetector.this.listener.onLongPress(currentDown);
                        }
                        break;
                    case MSG_SINGLE_TAP:
                        if (firstTapDown != null && previousUp != null) {
                            MTGestureDetector.this.listener.onSingleTap(firstTapDown, previousUp);
                        }
                        // Cleared even when no callback ran, so the next down starts a fresh tap
                        // sequence.
                        firstTapDown = null;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The pinch step: the finger span now divided by the span at the previous step (1 when
     * unknown).
     */
    public float getScaleFactor() {
        // With spans of 200 px then 220 px this returns 1.1. A previous span of 0 gives 1.
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    public float getCurrentSpan() {
        return currentSpan;
    }

    public boolean isInProgress() {
        return pinching;
    }

    /**
     * Uses only pointer indices 0 and 1, so a third finger is ignored. Fewer than two pointers
     * give 0.
     */
    private static float span(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily because resetTracking recycles the tracker after each up or cancel, so
        // every new gesture starts with a fresh one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Checked before the pending single tap is removed. A down that arrives while that
                // message is still queued is the second tap of a double tap.
                boolean secondTap = firstTapDown != null && handler.hasMessages(MSG_SINGLE_TAP);
                handler.removeMessages(MSG_SINGLE_TAP);
                if (currentDown != null) {
                    currentDown.recycle();
                }
                currentDown = MotionEvent.obtain(event);
                lastX = event.getX();
                lastY = event.getY();
                totalScroll.set(0, 0);
                moved = false;
                longPressed = false;
                if (!secondTap) {
                    firstTapDown = null;
                }
                // A second finger, a move past the slop, an up or a cancel removes both messages
                // again.
                handler.sendEmptyMessageDelayed(MSG_SHOW_PRESS, TAP_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
                handled |= listener.onMajorFingerDown(event);
                handled |= listener.onDown(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                cancelPressMessages();
                handled |= listener.onMinorFingerDown(event);
                // The event already counts the new pointer, so a count of 2 means this is the
                // second finger. A third finger neither restarts nor ends the pinch.
                if (event.getPointerCount() == 2) {
                    currentSpan = span(event);
                    previousSpan = currentSpan;
                    pinching = listener.onPinchBegin(this);
                    handled |= pinching;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While pinching, moves feed only the pinch and never reach the scroll path.
                // Without a pinch, moves with more than one finger are ignored.
                if (pinching && event.getPointerCount() >= 2) {
                    previousSpan = currentSpan;
                    currentSpan = span(event);
                    handled |= listener.onPinch(this);
                    break;
                }
                if (currentDown == null || event.getPointerCount() > 1) {
                    break;
                }
                // Measured from the last reported position, which stays at the down point until
                // the slop is passed, so the first scroll carries the whole distance from the
                // down. For example, a down at x 100 and a first move past the slop at x 88 give
                // dx 12.
                float dx = lastX - event.getX();
                float dy = lastY - event.getY();
                if (!moved) {
                    float fromDownX = event.getX() - currentDown.getX();
                    float fromDownY = event.getY() - currentDown.getY();
                    // Within the slop nothing is reported and the press messages keep running, so
                    // a slight wobble can still end as a tap or long press.
                    if (fromDownX * fromDownX + fromDownY * fromDownY <= touchSlopSquare) {
                        break;
                    }
                    moved = true;
                    cancelPressMessages();
                }
                lastX = event.getX();
                lastY = event.getY();
                // Accumulates the same distances so onCancel can report how far the gesture went.
                totalScroll.offset(dx, dy);
                handled |= listener.onScroll(currentDown, event, dx, dy);
                handled |= listener.onMajorScroll(currentDown, event, dx, dy);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A count of 2 on pointer-up means the fingers are going from two to one, which
                // ends the pinch. Lifting one of three fingers keeps it going.
                if (pinching && event.getPointerCount() == 2) {
                    pinching = false;
                    listener.onPinchEnd(this);
                }
                handled |= listener.onMinorFingerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                handled |= onUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPressMessages();
                handler.removeMessages(MSG_SINGLE_TAP);
                if (pinching) {
                    pinching = false;
                    listener.onPinchEnd(this);
                }
                // Receives a copy, so the reset on the next down does not change what the listener
                // holds. Cancel reports false, because no callback result is collected here.
                listener.onCancel(new PointF(totalScroll.x, totalScroll.y), event);
                resetTracking();
                break;
            default:
                break;
        }
        return handled;
    }

    private boolean onUp(MotionEvent event) {
        boolean handled = false;
        cancelPressMessages();
        if (pinching) {
            pinching = false;
            listener.onPinchEnd(this);
        }
        // Long-press-up, fling, double tap and tap are tried in this order of priority, and at
        // most one is chosen. onMajorFingerUp and the reset follow in every case.
        if (currentDown != null) {
            if (longPressed) {
                handled |= listener.onLongPressUp(event);
            } else if (moved) {
                // Units of 1000 give pixels per second, capped at the system's maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vx = velocityTracker.getXVelocity();
                float vy = velocityTracker.getYVelocity();
                // A fling needs either axis strictly above the minimum. Below it, a moved gesture
                // ends with no gesture callback other than onMajorFingerUp.
                if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
                    handled |= listener.onFling(currentDown, event, vx, vy);
                    // The larger axis picks the direction, and a tie counts as horizontal. For
                    // example, vx -1500 with vy 400 reports onFlingFromRightToLeft after onFling.
                    if (Math.abs(vx) >= Math.abs(vy)) {
                        handled |= vx > 0 ? listener.onFlingFromLeftToRight(currentDown, event, vx, vy)
                                : listener.onFlingFromRightToLeft(currentDown, event, vx, vy);
                    } else {
                        handled |= vy > 0 ? listener.onFlingFromTopToBottom(currentDown, event, vx, vy)
                                : listener.onFlingFromBottomToTop(currentDown, event, vx, vy);
                    }
                }
            } else if (firstTapDown != null) {
                // Receives the first tap's down, this second down and the up. No single tap is
                // reported for the first tap, because its message was removed on this down.
                handled |= listener.onDoubleTap(firstTapDown, currentDown, event);
                firstTapDown = null;
            } else {
                handled |= listener.onTap(currentDown, event);
                // The copies are taken now because the single-tap message reports them later, when
                // the framework may have reused the original events.
                firstTapDown = MotionEvent.obtain(currentDown);
                if (previousUp != null) {
                    previousUp.recycle();
                }
                previousUp = MotionEvent.obtain(event);
                handler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, DOUBLE_TAP_TIMEOUT);
            }
        }
        handled |= listener.onMajorFingerUp(event);
        // Keeps currentDown, which stays until the next down recycles it.
        resetTracking();
        return handled;
    }

    private void cancelPressMessages() {
        handler.removeMessages(MSG_SHOW_PRESS);
        handler.removeMessages(MSG_LONG_PRESS);
    }

    private void resetTracking() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        moved = false;
        longPressed = false;
    }
}
