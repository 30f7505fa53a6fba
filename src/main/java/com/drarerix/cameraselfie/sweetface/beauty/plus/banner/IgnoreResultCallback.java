/*
 * Callback for a feedback task that discards both the success result and the error code. It only
 * holds the view model it was created with.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.banner;

import com.drarerix.cameraselfie.sweetface.beauty.plus.task.FeedbackTask.FeedbackResult;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

class IgnoreResultCallback implements BaseTask.TaskCallback<FeedbackResult> {
    final HomeBannerViewModel viewModel;
    IgnoreResultCallback(HomeBannerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(FeedbackResult result) {

    }

    @Override
    public void onError(Integer code) {

    }
}
