/*
 * Drives the stretch effect from touches on the height seek bar. On press it recomputes the bar's
 * range with the seek listener switched off, and hides the indicator lines if the thumb was hit.
 * It then starts a stretch unless one is still busy. On release or cancel it ends the stretch and
 * schedules a delayed handler message.
 */
package com.drarerix.came.beautymain.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

class SeekBarTouchListener implements View.OnTouchListener {

    private final TallerActivity activity;
    SeekBarTouchListener(TallerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Until the activity is ready, returning true consumes every touch, so the bar cannot
        // move.
        if (!activity.ready) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.setSeekListenerActive(false);
                activity.updateSeekBarRange();
                activity.setSeekListenerActive(true);
                if (activity.heightenSeekBar.getSeekBarThumb().getBounds().contains((int) event.getX(), (int) event.getY())) {
                    activity.setIndicateLinesVisible(false);
                }
                // While a stretch is busy no new one starts, and a toast explains why instead.
                if (activity.stretchEffect.isBusy()) {
                    // show the hint at most once every 3.5 seconds
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - activity.lastToastTime > 3500) {
                        activity.showToastOnUi(activity.getString(R.string.taller_limit_tip));
                        activity.lastToastTime = currentTimeMillis;
                        break;
                    }
                } else {
                    activity.stretchEffect.beginStretch();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Up and cancel both end the stretch, so an interrupted drag still finishes
            // it.
            case MotionEvent.ACTION_CANCEL:
                activity.stretchEffect.endStretch();
                Message message = Message.obtain();
                message.what = 3;
                // Message 3 is delivered 150 ms later, after the stretch has ended.
                activity.tallerHandler.sendMessageDelayed(message, 150);
                activity.needsRange = false;
                break;
        }
        // Returning false lets the seek bar also handle the event, so dragging still moves the
        // thumb.
        return false;
    }
}
