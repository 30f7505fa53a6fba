package com.renvozo.template.feedback;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FeedbackActivity activity;

    KeyboardVisibilityListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(r);
        // Height of the visible window area, which shrinks while the soft keyboard is open.
        int screenHeight = r.bottom - r.top;

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int rootViewHeight = activity.rootView.getRootView().getHeight();
        int keypadHeight = rootViewHeight - screenHeight;
        // The keyboard counts as shown when it covers more than a quarter of the root height. For
        // example, a 2000px root with 800px hidden is over the 500px threshold.
        activity.keyboardVisible = (keypadHeight > rootViewHeight / 4);
        if (activity.keyboardVisible) {
            activity.bottomBar.setVisibility(View.VISIBLE);
        } else {
            activity.bottomBar.setVisibility(View.GONE);
        }
    }

}
