/*
 * Runnable that smoothly scrolls the module list to position 4 on small screens and 5 otherwise,
 * then records in preferences that the scroll guide was shown.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.DeviceUtil;

import app.beauty.pref.BeautyPreferences;

class SubmoduleScrollTask implements Runnable {
    final BeautySubmoduleTabFragment fragment;

    SubmoduleScrollTask(BeautySubmoduleTabFragment beautySubmoduleTabFragment) {
        this.fragment = beautySubmoduleTabFragment;
    }

    @Override
    public void run() {
        if (DeviceUtil.isSmallScreen(this.fragment.activity)) {
            this.fragment.moduleRecycler.smoothScrollToPosition(4);
        } else {
            this.fragment.moduleRecycler.smoothScrollToPosition(5);
        }
        // The flag is saved every time the task runs, after the scroll has started.
        BeautyPreferences.setScrollGuideShown(this.fragment.activity, true);
    }
}
