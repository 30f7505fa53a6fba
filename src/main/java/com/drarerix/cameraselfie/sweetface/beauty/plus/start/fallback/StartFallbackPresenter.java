/*
 * A task over the base parameter and result types whose execute does nothing, so it never calls
 * back.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start.fallback;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

public class StartFallbackPresenter extends BaseTask<BaseTask.TaskParam, BaseTask.TaskResult> {


    @Override
    protected void execute(BaseTask.TaskParam params) {

    }
}
