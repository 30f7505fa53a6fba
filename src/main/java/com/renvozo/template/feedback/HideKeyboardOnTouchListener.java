/*
 * Touch listener that hides the activity's soft keyboard on each press, using the input field's
 * window token.
 */
package com.renvozo.template.feedback;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击任一区域隐藏键盘
 */
class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final FeedbackActivity activity;

    HideKeyboardOnTouchListener(FeedbackActivity container) {
        activity = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.inputMethodManager != null && activity.inputEditText != null) {
                activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
