/*
 * Watches the activity's decor view on each global layout and tells the listener whenever keyboard
 * visibility flips, along with the height the keyboard covers. One layout listener is created on
 * the first add and reused, so removeKeyboardListener detaches that same instance.
 */
package com.elrovio.camera.face;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 弹出键盘高度监听
 */

public class KeyboardHeightWatcher {

    private boolean keyboardVisible = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 添加键盘高度监听
     * @param activity 当前activity
     * @param listener {@link OnKeyboardVisibilityListener}
     */
    public void addKeyboardListener(Activity activity,OnKeyboardVisibilityListener listener){
        final View activityRootView = activity.getWindow().getDecorView();
        if (layoutListener == null) {
            // The lambda is built once and keeps the listener from the first call, and later calls
            // attach this same lambda.
            layoutListener = () -> {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int heightDiff = r.bottom - r.top;
                int heightWindow = activityRootView.getHeight();
                int keyboardHeight = heightWindow - heightDiff;
                // The keyboard counts as visible when the visible frame is under 80% of the decor
                // height. For example, a 1200 frame in a 2000 decor is 0.6, so visible, with
                // keyboard height 800.
                boolean keyboardVisible = heightDiff*1D / heightWindow < 0.8 ;
                if (keyboardVisible != this.keyboardVisible) {
                    listener.onKeyboardVisibilityChanged(keyboardVisible,keyboardHeight);
                }
                this.keyboardVisible = keyboardVisible;
            };
        }
        activityRootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    public void removeKeyboardListener(Activity activity){
        if(layoutListener!=null) {
            final View activityRootView = activity.getWindow().getDecorView();
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible, int height);
    }
}
