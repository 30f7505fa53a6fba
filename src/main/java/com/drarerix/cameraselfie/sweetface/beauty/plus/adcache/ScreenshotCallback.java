/*
 * On success, stores the snapshot path in the owning AdScreenshotter's imageUrl. That value blocks
 * further captures and becomes the text sent by sendFeedback. On error, imageUrl is left
 * unchanged, so a later captureAd can try again.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.SnapshotTask;

class ScreenshotCallback implements BaseTask.TaskCallback<SnapshotTask.SnapshotResult> {

    final AdScreenshotter owner;

    ScreenshotCallback(AdScreenshotter screenshotter) {
        owner = screenshotter;
    }

    @Override
    public void onSuccess(SnapshotTask.SnapshotResult snapshotResult) {
        Debug.b("zpb", "截取图片成功");
        owner.imageUrl = snapshotResult.getPath();
    }

    @Override
    public void onError(Integer errorCode) {
        Debug.b("zpb", "截取图片失败");
    }
}
