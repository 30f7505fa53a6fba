/*
 * Handler on the given looper that maps message codes to fragment actions: 1 raises loadState by
 * one and calls onViewReady, 2 closes the waiting dialog, 3 hides the seek bar tips, and other
 * codes are ignored.
 */
package com.drarerix.came.beautymain.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 效果的后置任务执行逻辑。
 *
 */
class BeautyFilterHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        final int code = msg.what;
        switch (code) {
            case 1:
                fragment.loadState ++;
                fragment.onViewReady();
                break;
            case 2:
                fragment.dismissWaitingDialog();
                break;
            case 3:
                fragment.hideSeekbarTips();
                break;
            default:
                break;
        }
    }

    BeautyFilterHandler(BeautyFilterEffectsFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    final BeautyFilterEffectsFragment fragment;
}
