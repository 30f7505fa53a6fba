/*
 * Runnable that acts as a click on menu item index 0, passing null where a view would be.
 */
package com.drarerix.came.beautymain.fragment;

class BeautySubmoduleTabRunnable implements Runnable {
    final BeautySubmoduleTabFragment fragment;

    BeautySubmoduleTabRunnable(BeautySubmoduleTabFragment beautySubmoduleTabFragment) {
        this.fragment = beautySubmoduleTabFragment;
    }

    public void run() {
        this.fragment.onMenuItemClick(null, 0);
    }
}
