/*
 * Abstraction AdManager uses to run a NamedTask and to deliver a task's error code or result to
 * its callback.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base.task;

import com.drarerix.came.util.task.NamedTask;

public interface TaskRunner {
    void runTask(NamedTask task);

    <I extends BaseTask.TaskResult> void postError(Integer errorCode, BaseTask.TaskCallback<I> callback);

    <I extends BaseTask.TaskResult> void postResponse(I response, BaseTask.TaskCallback<I> callback);
}
