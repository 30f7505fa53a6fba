/*
 * Runnable that forwards to the fragment's onModeReset, so that reset can be posted or scheduled
 * as a plain Runnable.
 */
package com.drarerix.came.beautymain.fragment;

class BaseAutoHandRunnable implements Runnable {
    final BaseAutoHandModuleFragment fragment;

    BaseAutoHandRunnable(BaseAutoHandModuleFragment baseAutoHandModuleFragment) {
        super();
        this.fragment = baseAutoHandModuleFragment;
    }

    public void run() {
        this.fragment.onModeReset();
    }
}
