/*
 * One step of CursorTextView's cursor blink. It marks the cursor as hidden, forces a redraw, and
 * posts the view's cursorHideTask to run 500 ms later. It does this only while the view's context
 * is an Activity that is not finishing.
 */
package com.renvozo.library.account.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renvozo.library.account.util.AccountSdkLog;

/**
 * 隐藏游标并安排下一次闪烁
 */
class CursorBlinkStopTask implements Runnable {
    final CursorTextView view;

    CursorBlinkStopTask(CursorTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        // When this check fails, nothing is posted, so the chain of blink steps ends. The error is
        // logged unless the debug level is NONE.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            view.cursorShown = false;
            view.invalidate();
            view.postDelayed(view.cursorHideTask, 500L);
        } else {
            if (AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE) {
                Log.e("CursorTextView", "context  is invalid !");
            }
        }
    }
}
