/*
 * Gives a view press feedback. While a finger is down, the view shows as pressed, the activity's
 * pressing flag is set and the indicator lines are hidden; lifting the finger reverses all three.
 */
package com.drarerix.came.beautymain.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchPressListener implements View.OnTouchListener {

    private final TallerActivity activity;

    TouchPressListener(TallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Other actions such as cancel leave the pressed state unchanged.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.pressing = true;
                view.setPressed(true);
                activity.setIndicateLinesVisible(false);
                break;
            case MotionEvent.ACTION_UP:
                activity.pressing = false;
                view.setPressed(false);
                activity.setIndicateLinesVisible(true);
                break;
        }
        // Returning true consumes the whole gesture, so this view receives the later up event.
        return true;
    }
}
