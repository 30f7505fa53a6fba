package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's finger: it touches the window where a control shows on the screen (an activity's, a
 * dialog's or a popup's), and the window decides which view the touch reaches.
 */
public final class Finger {

    /** When the finger that is down went down: each event of its touch carries that time. */
    private static long downTime;

    private Finger() {
    }

    /**
     * After a human pause (longer than the app's double-tap guard), puts a finger down and lifts
     * it at the centre of the view.
     */
    public static void tap(View view) {
        press(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lift(view);
    }

    /** Puts a finger down on the view where it shows (scrolled into sight as a user would), and keeps it there. */
    public static void press(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        downTime = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, at(view, 0.5f, 0.5f));
    }

    /** Lifts the finger that {@link #press} put down on the view. */
    public static void lift(View view) {
        send(view, MotionEvent.ACTION_UP, at(view, 0.5f, 0.5f));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts a finger down at (fromX, fromY) and lifts it at (toX, toY), each a fraction of the
     * view's width and height where it lay when the finger came down, moving through the window
     * in steps at a finger's pace (100 ms after going down, 20 ms a step).
     */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        shadowOf(Looper.getMainLooper()).idle();
        float[] from = at(view, fromX, fromY);
        float[] to = at(view, toX, toY);
        downTime = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, from);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int steps = fromX == toX && fromY == toY ? 0 : 5;
        for (int i = 1; i <= steps; i++) {
            send(view, MotionEvent.ACTION_MOVE, new float[]{from[0] + (to[0] - from[0]) * i / steps, from[1] + (to[1] - from[1]) * i / steps});
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        send(view, MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The point of the window at the given fractions of the view's size, where the view shows. */
    private static float[] at(View view, float fractionX, float fractionY) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fractionX;
        float y = at[1] + view.getHeight() * fractionY;
        assertTrue(view + " shows on the screen at " + x + "," + y, view.isShown() && view.getWidth() > 0
                && view.getHeight() > 0 && x < window.getWidth() && y < window.getHeight());
        return new float[]{x, y};
    }

    /** One event of the finger's touch at the clock's time, to the window that shows the view. */
    private static void send(View view, int action, float[] point) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, point[0], point[1], 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }
}
