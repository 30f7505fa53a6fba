package com.elrovio.camera;

import com.drarerix.came.widget.ActionChain;

/**
 * The paid filter dialog before a step of the save chain (share, or save-and-back): once the filter group is unlocked the chain goes on to that step; otherwise it stops here.
 */
class SelectFilterCallback implements CameraStateHelper.CameraStateListener {
    final ArVideoConfirmActivity activity;
    final ActionChain chain;

    SelectFilterCallback(ArVideoConfirmActivity activity, ActionChain chain) {
        this.activity = activity;
        this.chain = chain;
    }

    @Override
    public void onFinish(boolean success) {
        if (success && !activity.isFinishing()) {
            chain.next();
        }
    }

    @Override
    public void onCancel(boolean fromRecord) {
    }

    @Override
    public void onStart() {
    }
}
