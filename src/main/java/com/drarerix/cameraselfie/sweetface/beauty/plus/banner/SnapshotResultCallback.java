/*
 * On success, stores the snapshot result's path in the view model's uploadedImageUrl. On error it
 * does nothing, so any earlier value stays.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import com.drarerix.cameraselfie.sweetface.beauty.plus.task.SnapshotTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

class SnapshotResultCallback implements BaseTask.TaskCallback<SnapshotTask.SnapshotResult> {
    final HomeBannerViewModel viewModel;
    SnapshotResultCallback(HomeBannerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(SnapshotTask.SnapshotResult result) {
        viewModel.uploadedImageUrl = result.getPath();
    }

    @Override
    public void onError(Integer code) {

    }
}
