package com.drarerix.came.beautymain.fragment;

import android.view.View;

class BeautyFilterHideTask implements Runnable {
    final BeautyFilterShowTask owner;

    BeautyFilterHideTask(BeautyFilterShowTask beautyFilterShowTask) {
        this.owner = beautyFilterShowTask;
    }

    @Override
    public void run() {
        // Hides the compare tip and clears the right clip so the whole image
        // shows again.
        this.owner.owner.rightArrowLayout.setVisibility(View.GONE);
        this.owner.owner.clipLayout.setRightCip(0);
        this.owner.owner.clipLayout.refreshClip();
    }
}
