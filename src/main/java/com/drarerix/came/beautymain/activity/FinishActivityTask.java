/*
 * UI-thread runnable that ImageLoadTask posts when the restored image path is empty or the file no
 * longer exists: it shows a long read-failure toast, then finishes that task's activity.
 */
package com.drarerix.came.beautymain.activity;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.came.util.common.ToastUtils;

class FinishActivityTask implements Runnable {
    final ImageLoadTask owner;
    FinishActivityTask(ImageLoadTask task) {
        owner = task;
    }

    @Override
    public void run() {
        ToastUtils.showLongToast(owner.activity, R.string.picture_read_fail);
        owner.activity.finish();
    }
}
