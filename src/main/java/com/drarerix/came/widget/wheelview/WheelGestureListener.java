/*
 * Turns touch gestures into wheel motion: a down stops any running animation, a drag scrolls the
 * wheel directly, and a fling starts the scroller and the message loop that later justifies the
 * wheel.
 */
package com.drarerix.came.widget.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (wheel.isScrolling) {
            wheel.mScroller.forceFinished(true);
            wheel.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts from the absolute offset, e.g. index 3, item height 40 and offset 5
        // give 125.
        wheel.mLastScrollY = wheel.mCenterTyeId * wheel.getItemHeight() + wheel.mScrollingOffset;
        int maxY = wheel.isCyclic ? 0x7FFFFFFF : wheel.mAdapter.getItemsCount() * wheel.getItemHeight();
        int minY = wheel.isCyclic ? -maxY : 0;

        // The cast binds to -velocityY before halving, so a velocity of 301.7 becomes -301 and
        // then -150.
        wheel.mScroller.fling(0, wheel.mLastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheel.setNextMessage(0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheel.startScrolling();
        wheel.doScroll((int) -distanceY);
        return true;
    }
}
