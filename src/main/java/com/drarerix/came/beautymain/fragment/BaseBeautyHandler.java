package com.drarerix.came.beautymain.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles loading and refresh messages: 1 shows loading, 2 hides it, 3 refreshes content, and
 * other codes are ignored.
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
                    this.fragment.refreshContent();
                }
            } else {
                this.fragment.hideLoading();
            }
        } else {
            this.fragment.showLoading();
        }
    }
}
