/*
 * Touch listener that shows the click animation at the touch point on each down event, and returns
 * false so the view still handles the event.
 */
package com.drarerix.came.beautymain.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchDownListener implements View.OnTouchListener {
    final MainActivityBeauty activity;
    TouchDownListener(MainActivityBeauty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits, so only the primary down event matches.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            activity.showClickAnimation(event.getX(), event.getY());
        }
        return false;
    }
}
