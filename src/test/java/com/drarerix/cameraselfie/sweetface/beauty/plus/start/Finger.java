package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.WindowManagerGlobal;

import com.android.internal.policy.DecorView;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's finger: it touches the screen where a control shows, and, as a screen does, the window
 * that lies on top at that point (an activity's, a dialog's or a popup's) takes the touch and
 * decides which view it reaches.
 */
public final class Finger {

    /** When the finger that is down went down: each event of its touch carries that time. */
    private static long downTime;

    /** The window that took the finger when it went down: the rest of its touch goes there. */
    private static View touched;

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
        send(MotionEvent.ACTION_DOWN, at(view, 0.5f, 0.5f));
    }

    /** Lifts the finger that {@link #press} put down on the view. */
    public static void lift(View view) {
        send(MotionEvent.ACTION_UP, at(view, 0.5f, 0.5f));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts a finger down at (fromX, fromY) and lifts it at (toX, toY), each a fraction of the
     * view's width and height where it lay when the finger came down, moving over the screen
     * in steps at a finger's pace (100 ms after going down, 20 ms a step).
     */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        shadowOf(Looper.getMainLooper()).idle();
        float[] from = at(view, fromX, fromY);
        float[] to = at(view, toX, toY);
        downTime = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, from);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int steps = fromX == toX && fromY == toY ? 0 : 5;
        for (int i = 1; i <= steps; i++) {
            send(MotionEvent.ACTION_MOVE, new float[]{from[0] + (to[0] - from[0]) * i / steps, from[1] + (to[1] - from[1]) * i / steps});
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        send(MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The point of the screen at the given fractions of the view's size, where the view shows in its window. */
    private static float[] at(View view, float fractionX, float fractionY) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fractionX;
        float y = at[1] + view.getHeight() * fractionY;
        assertTrue(view + " shows on the screen at " + x + "," + y, view.isShown() && view.getWidth() > 0
                && view.getHeight() > 0 && x < window.getWidth() && y < window.getHeight());
        window.getLocationOnScreen(at);
        return new float[]{at[0] + x, at[1] + y};
    }

    /**
     * The window on top at the screen's point, as the screen picks it: the highest of those shown,
     * open and touchable whose frame holds the point, or that is touch-modal (focusable and not
     * flagged otherwise, as a dialog), which takes a touch anywhere. Windows lie in the order they were
     * added, but an activity's own window lies under the other windows of its activity, even those
     * added before it (a dialog that it shows as it starts).
     */
    private static View windowAt(float x, float y) {
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        for (int i = 0; i < windows.size(); i++) {
            LayoutParams params = (LayoutParams) windows.get(i).getLayoutParams();
            for (int below = 0; params.type == LayoutParams.TYPE_BASE_APPLICATION && below < i; below++) {
                if (((LayoutParams) windows.get(below).getLayoutParams()).token == params.token) {
                    windows.add(below, windows.remove(i));
                    break;
                }
            }
        }
        int[] at = new int[2];
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            int flags = ((LayoutParams) window.getLayoutParams()).flags;
            if (window.getVisibility() != View.VISIBLE || (flags & LayoutParams.FLAG_NOT_TOUCHABLE) != 0 || closing(window)) {
                continue;
            }
            window.getLocationOnScreen(at);
            boolean modal = (flags & (LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (modal || (x >= at[0] && y >= at[1] && x < at[0] + window.getWidth() && y < at[1] + window.getHeight())) {
                return window;
            }
        }
        return null;
    }

    /**
     * Whether the window belongs to an activity that has finished: the screen takes such windows
     * away, the host keeps them until the activity is destroyed.
     */
    private static boolean closing(View window) {
        Context context = window instanceof DecorView ? ((Window) ReflectionHelpers.getField(window, "mWindow")).getContext() : window.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /** One event of the finger's touch at the clock's time, to the window that took it, in that window's coordinates. */
    private static void send(int action, float[] point) {
        if (action == MotionEvent.ACTION_DOWN) {
            touched = windowAt(point[0], point[1]);
            assertNotNull("no window takes a touch at " + point[0] + "," + point[1], touched);
        }
        int[] at = new int[2];
        touched.getLocationOnScreen(at);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, point[0] - at[0], point[1] - at[1], 0);
        touched.dispatchTouchEvent(event);
        event.recycle();
    }
}
