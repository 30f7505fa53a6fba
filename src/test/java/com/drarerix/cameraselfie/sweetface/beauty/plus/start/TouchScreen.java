package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A finger on the screen: touches go to the window that shows the view, at the view's place in
 * that window, so they reach whatever control lies there, as a user's touch does.
 */
public final class TouchScreen {

    private TouchScreen() {
    }

    /** Taps the view's centre as it lies on the screen. */
    public static void tap(View view) {
        drag(view, 0.5f, 0.5f, 0.5f, 0.5f);
    }

    /**
     * Puts a finger down at (fromX, fromY) and lifts it at (toX, toY), each a fraction of the
     * view's width and height, moving through the window in steps.
     */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x0 = at[0] + view.getWidth() * fromX;
        float y0 = at[1] + view.getHeight() * fromY;
        float x1 = at[0] + view.getWidth() * toX;
        float y1 = at[1] + view.getHeight() * toY;
        long down = SystemClock.uptimeMillis();
        send(window, down, MotionEvent.ACTION_DOWN, x0, y0, 100);
        int steps = x0 == x1 && y0 == y1 ? 0 : 5;
        for (int i = 1; i <= steps; i++) {
            send(window, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 20);
        }
        send(window, down, MotionEvent.ACTION_UP, x1, y1, 0);
    }

    /** One event at the clock's time, then the finger takes its time to the next one. */
    private static void send(View window, long down, int action, float x, float y, long thenMillis) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenMillis));
    }
}
