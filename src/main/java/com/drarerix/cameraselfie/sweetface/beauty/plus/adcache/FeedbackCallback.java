/*
 * Receives the outcome of the FeedbackTask started by AdScreenshotter.sendFeedback. Both handlers
 * have empty bodies, so neither success nor failure changes the screenshotter's state, including
 * imageUrl.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.FeedbackTask;

class FeedbackCallback implements BaseTask.TaskCallback<FeedbackTask.FeedbackResult> {

    final AdScreenshotter owner;

    FeedbackCallback(AdScreenshotter screenshotter) {
        owner = screenshotter;
    }

    @Override
    public void onSuccess(FeedbackTask.FeedbackResult feedbackResult) {
    }

    @Override
    public void onError(Integer errorCode) {
    }
}
