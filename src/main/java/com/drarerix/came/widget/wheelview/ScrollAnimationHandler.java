/*
 * Drives the wheel's scroll animation one step per message: each step moves the wheel by the
 * change since the last scroller offset and re-posts the same message until the scroller finishes,
 * then justifies for what 0 or otherwise finishes scrolling.
 */
package com.drarerix.came.widget.wheelview;

import android.os.Handler;
import android.os.Message;

class ScrollAnimationHandler extends Handler {
    final WheelView wheel;

    ScrollAnimationHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message expected) {
        wheel.mScroller.computeScrollOffset();
        int currY = wheel.mScroller.getCurrY();
        // Old offset minus new, e.g. last 100 and current 90 give a delta of 10.
        int delta = wheel.mLastScrollY - currY;
        wheel.mLastScrollY = currY;
        if (delta != 0) {
            wheel.doScroll(delta);
        }
        if (Math.abs(currY - wheel.mScroller.getFinalY()) < 1) {
            wheel.mScroller.getFinalY();
            wheel.mScroller.forceFinished(true);
        }
        if (!wheel.mScroller.isFinished()) {
            wheel.animationHandler.sendEmptyMessage(expected.what);
        } else if (expected.what == 0) {
            wheel.justify();
        } else {
            wheel.finishScrolling();
        }
    }
}
