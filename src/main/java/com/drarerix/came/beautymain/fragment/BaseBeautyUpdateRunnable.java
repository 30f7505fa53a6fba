package com.drarerix.came.beautymain.fragment;

/**
 * Posted runnable that hides the seek bar tip.
 */
class BaseBeautyUpdateRunnable implements Runnable {
    final BaseBeautyModuleFragment fragment;

    BaseBeautyUpdateRunnable(BaseBeautyModuleFragment baseBeautyModuleFragment) {
        this.fragment = baseBeautyModuleFragment;
    }

    public void run() {
        this.fragment.hideSeekbarTips();
    }
}
