package com.drarerix.came.beautymain.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles the module messages: 1 (the step stack is ready), 2 (animate in), 3 (animate out); other
 * codes are ignored.
 */
class BaseBeautyHandler extends Handler {
    final BaseBeautyModuleFragment fragment;

    BaseBeautyHandler(BaseBeautyModuleFragment baseBeautyModuleFragment, Looper looper) {
        super(looper);
        this.fragment = baseBeautyModuleFragment;
    }

    public void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                if (what == 3) {
                    this.fragment.onHidden();
                }
            } else {
                this.fragment.onShown();
            }
        } else {
            this.fragment.onFirstShow();
        }
    }
}
