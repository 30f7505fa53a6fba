/*
 * Task callback tied to one BaseActivity: a failed task clears the activity's adShown flag, while
 * a successful task calls startAdvert with false.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

class ActivityResultCallback
    implements BaseTask.TaskCallback<BaseTask.TaskResult> {

    final BaseActivity activity;

    ActivityResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Integer errorCode) {
        activity.adShown = false;
    }

    @Override
    public void onSuccess(BaseTask.TaskResult data) {
        activity.startAdvert(false);
    }

}
