/*
 * When a download task fails to unzip, clears MontageRequester's shared upload task, deletes the
 * task's file and posts a status 1 event with no material.
 */
package com.elrovio.camera.montage;

import com.renvozo.library.log.FileUtils;
import com.drarerix.came.materialmanager.MaterialDownloadTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc:压缩包处理失败的回调
 *
 */
final class MontageZipFailCallback implements MaterialDownloadTask.ZipFailedListener {

    final boolean isMaterial;
    final int sourceType;

    MontageZipFailCallback(boolean isMaterial, int sourceType) {
        this.isMaterial = isMaterial;
        this.sourceType = sourceType;
    }

    @Override
    public void onZipFailed(MaterialDownloadTask task) {
        // Cleared first, as MontageUnzipCallback does, so the reference is gone before any
        // listener receives the event.
        MontageRequester.sUploadTask = null;

        FileUtils.delete(task.getFilePath());
        EventBus.getDefault().post(new MontageRequester.MontageEvent(
                1,
                null, isMaterial, sourceType,
                MontageRequester.sConfig.getCurrent()));

    }
}
