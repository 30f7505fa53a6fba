/*
 * Gesture callbacks for a PinchImageView. They read its touchMode and animator to decide whether
 * double taps and flings may act, and they forward long presses and confirmed single taps to the
 * view's listeners.
 */
package com.drarerix.came.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PinchImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PinchImageView view;


    PinchImageGestureListener(PinchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Acts only in touch mode 1 with no running animator, so taps during an animation are
        // consumed without effect.
        if (view.touchMode == 1 && (view.animator == null || !view.animator.isRunning())) {
            view.handleDoubleTap(e.getX(), e.getY());
        }
        // The event is consumed whether or not the view acted on it.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent move, float velocityX, float velocityY) {
        // 手指在屏幕上时，及动画还没结束时,不惯性滑动
        if (view.touchMode == 0 && (view.animator == null || !view.animator.isRunning())) {
            // Velocities are passed through in pixels per second, as GestureDetector reports them.
            view.handleFling(velocityX, velocityY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (view.longClickListener != null) {
            view.longClickListener.onLongClick(view);
        }
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector calls this only after it has ruled out a double tap, so a double tap
        // never also fires the click listener.
        if (view.clickListener != null) {
            view.clickListener.onClick(view);
        }
        return true;
    }

}
