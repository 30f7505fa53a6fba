package com.drarerix.came.beautymain.fragment;

/**
 * Posted runnable that ends seek tracking.
 */
class BaseBeautyUpdateRunnable implements Runnable {
    final BaseBeautyModuleFragment fragment;

    BaseBeautyUpdateRunnable(BaseBeautyModuleFragment baseBeautyModuleFragment) {
        this.fragment = baseBeautyModuleFragment;
    }

    public void run() {
        this.fragment.endSeekTracking();
    }
}
