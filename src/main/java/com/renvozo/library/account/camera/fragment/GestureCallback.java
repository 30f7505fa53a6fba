/*
 * Touch handler installed by buildCamera. Each gesture override only writes a debug log line and,
 * where a result is expected, returns false, so no gesture changes camera or fragment state from
 * here.
 */
package com.renvozo.library.account.camera.fragment;

import android.view.MotionEvent;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

/**
 * Custom action when user touched the surface view, dispatched by {@link MTCamera.TouchHandler}.
 */
class GestureCallback extends MTCamera.TouchHandler {
    final AccountSdkBaseCameraFragment fragment;

    GestureCallback(AccountSdkBaseCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2) {
        AccountSdkLog.logDebug("onTap");
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        AccountSdkLog.logDebug("onDown");
        return false;
    }

    @Override
    protected boolean onPinchScale(MotionEvent e, MotionEvent e2, float vX, float vY) {
        AccountSdkLog.logDebug("onFlingFromLeftToRight");
        return false;
    }

    @Override
    protected boolean onPinch(MotionEvent e, MotionEvent e2, float vX, float vY) {
        AccountSdkLog.logDebug("onFlingFromRightToLeft");
        return false;
    }

    @Override
    public boolean onShowPress(MotionEvent e) {
        AccountSdkLog.logDebug("onMajorFingerDown");
        return false;
    }

    @Override
    protected boolean onSingleTapConfirmed(MotionEvent e) {
        AccountSdkLog.logDebug("onMajorFingerUp");
        return false;
    }

    @Override
    protected void onScrollFinished(MotionEvent e, MotionEvent e2, boolean inDisplayArea) {
        // Logs whether the gesture ended inside the display area; nothing else reads this value.
        AccountSdkLog.logDebug("onSingleTap: inDisplayArea=" + inDisplayArea);
    }
}
