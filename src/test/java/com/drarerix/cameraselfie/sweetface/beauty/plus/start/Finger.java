package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's finger: it touches the window where a control shows on the screen. */
public final class Finger {

    private Finger() {
    }

    /**
     * After a human pause (longer than the app's double-tap guard), puts a finger down and lifts
     * it at the centre of the view as it lies in its window (an activity's, a dialog's or a
     * popup's); the window decides which view the touch reaches.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a finger down on the view where it shows, and keeps it there. */
    public static void press(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(view, MotionEvent.ACTION_DOWN);
    }

    /** Lifts the finger that {@link #press} put down on the view. */
    public static void lift(View view) {
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " shows on the screen at " + x + "," + y, view.isShown() && view.getWidth() > 0
                && view.getHeight() > 0 && x < window.getWidth() && y < window.getHeight());
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }
}
