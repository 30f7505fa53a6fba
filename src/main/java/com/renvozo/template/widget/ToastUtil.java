/*
 * Shows short messages as toasts through one shared Toast whose custom view is inflated once and
 * reused. Each show path clamps the duration, calls ensureToastView to create or revive the view,
 * sets text and gravity, then shows it. The resource variants first resolve a string through the
 * application. Show and cancel paths wrap their work in try blocks that log caught exceptions
 * through Debug. cancelToast hides and cancels the shared toast, and resetToast drops it so the
 * next show inflates a new view.
 */
package com.renvozo.template.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ToastUtil {
    private static final String TAG = "com.renvozo.template.widget.a";

    private static Toast toast;
    private static View toastView;
    private static TextView messageView;
    private static TextView toastTitleView;
    /**
     * Thirty density-independent units converted to pixels once at class load: a density of 3.0
     * gives 90 px above the bottom edge.
     */
    private static int bottomOffset = (int) (com.renvozo.library.device.DeviceUtils.getDensity() * 30.0F);

    public static void showBottomToastRes(int messageResId) {
        try {
            showBottomToast(BaseApplication.getApplication().getResources().getString(messageResId));
        } catch (NullPointerException e) {
            com.renvozo.library.util.Debug.Debug.c(e);
        }
    }

    public static void ensureToastView() {
        // Only the toast is tested, so the view fields are set together with it. resetToast leaves
        // them in place until the next inflation replaces them.
        if (toast == null) {
            toastView = LayoutInflater.from(BaseApplication.getApplication()).inflate(R.layout.widget_toast_view, null);
            messageView = (TextView) toastView.findViewById(R.id.toast_text);
            toastTitleView = (TextView) toastView.findViewById(R.id.toast_title);
            toast = new Toast(BaseApplication.getApplication());
            toast.setView(toastView);
        }
        // The title is hidden on every call, so shown toasts carry only the message line.
        if (toastTitleView != null) {
            toastTitleView.setVisibility(View.GONE);
        }
        // Undoes the GONE that cancelToast sets, so a toast shown after a cancel is visible again.
        toastView.setVisibility(View.VISIBLE);
    }

    public static void resetToast() {
        toast = null;
    }

    public static void showBottomToast(String message) {
        try {
            showBottomToastWithDuration(message, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            com.renvozo.library.util.Debug.Debug.b(TAG, e);
        }
    }

    /**
     * @param message  Toast显示信息
     * @param duration 设置时长
     */
    public static void showBottomToastWithDuration(final String message, final int duration) {
        try {
            int durationReal = duration;
            // Only LENGTH_SHORT and LENGTH_LONG are accepted; any other value, such as 3000
            // milliseconds, falls back to LENGTH_SHORT.
            if (durationReal < Toast.LENGTH_SHORT || durationReal > Toast.LENGTH_LONG) {
                durationReal = Toast.LENGTH_SHORT;
            }
            ensureToastView();
            toast.setDuration(durationReal);
            messageView.setText(message);
            // Because the Toast is shared, gravity is set on every call to undo a centered toast's
            // setting, keeping the fixed bottom offset.
            toast.setGravity(Gravity.BOTTOM, 0, bottomOffset);
            toast.show();
        } catch (Exception e) {
            com.renvozo.library.util.Debug.Debug.c(e);
        }
    }

    public static void showCenterToastRes(int toastMessageResId) {
        try {
            showCenterToast(BaseApplication.getApplication().getResources().getString(toastMessageResId));
        } catch (Exception e) {
            com.renvozo.library.util.Debug.Debug.b(TAG, e);
        }
    }

    public static void cancelToast() {
        try {
            if (toast != null) {
                if (toastView != null) {
                    // The view is hidden before cancelling; ensureToastView restores its
                    // visibility for the next show.
                    toastView.setVisibility(View.GONE);
                }
                toast.cancel();
            }
        } catch (NullPointerException e) {
            com.renvozo.library.util.Debug.Debug.c(e);
        }
    }

    public static void showCenterToast(String message) {
        try {
            showCenterToastWithDuration(message, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            com.renvozo.library.util.Debug.Debug.b(TAG, e);
        }
    }

    /**
     * @param message  Toast显示信息
     * @param duration 设置时长
     */
    public static void showCenterToastWithDuration(String message, final int duration) {
        try {
            int durationReal = duration;
            if (durationReal < Toast.LENGTH_SHORT || durationReal > Toast.LENGTH_LONG) {
                durationReal = Toast.LENGTH_SHORT;
            }
            ensureToastView();
            messageView.setText(message);
            // Zero offsets place the toast in the middle of the screen; the bottom variant sets
            // its own gravity again on its calls.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(durationReal);
            toast.show();
        } catch (NullPointerException e) {
            com.renvozo.library.util.Debug.Debug.c(e);
        }
    }
}
