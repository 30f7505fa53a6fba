/*
 * Turns raw touch events into the fragment's compare calls: ACTION_DOWN calls onCompareDown, and
 * ACTION_UP or ACTION_CANCEL calls onCompareUp.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressing the contrast button shows the original image, releasing it shows the edit again.
 */
class ContrastTouchListener implements View.OnTouchListener {
    final BaseBeautyModuleFragment fragment;

    ContrastTouchListener(BaseBeautyModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.onCompareDown();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture also counts as a release, so the original image does not stay on
            // screen after the touch is taken away.
            case MotionEvent.ACTION_CANCEL:
                fragment.onCompareUp();
                break;
            default:
                break;
        }
        // Every event is consumed, including ACTION_DOWN. This keeps the later up and cancel
        // events coming to this listener.
        return true;
    }
}
