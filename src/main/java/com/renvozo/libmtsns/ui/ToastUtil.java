/*
 * Keeps one shared Toast so each new message replaces the current text. init has to run before the
 * show methods and rebuilds the toast only when the context changes or after release.
 */
package com.renvozo.libmtsns.ui;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {

    private static WeakReference<Context> contextRef;
    private static Toast toast;
    public static int counter;

    public static int defaultDuration = Toast.LENGTH_LONG;

    public static void init(Context currContext) {
        if (contextRef == null || contextRef.get() != currContext || toast == null) {
            contextRef = new WeakReference<>(currContext);
            toast = Toast.makeText(currContext, "", Toast.LENGTH_SHORT);
        }
    }

    public static void showLong(String msg) {
        // The long duration stays set on the shared toast, so later showText and showResource
        // calls also show long until showWithDuration changes it.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    public static void showText(String msg) {
        try {
            toast.setText(msg);
            toast.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void showResource(int rid) {
        try {
            toast.setText(rid);
            toast.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param msg      text to show
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void showWithDuration(String msg, int duration) {
        // Values outside LENGTH_SHORT to LENGTH_LONG fall back to short; for example 5 becomes
        // LENGTH_SHORT.
        if (duration < Toast.LENGTH_SHORT || duration > Toast.LENGTH_LONG) {
            duration = Toast.LENGTH_SHORT;
        }
        // Unlike showText and showResource, this skips quietly when there is no toast.
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(msg);
            toast.show();
        }
    }

    public static void release() {
        // Until init runs again, showText and showResource print a NullPointerException instead of
        // showing.
        toast = null;
        System.gc();
    }
}
