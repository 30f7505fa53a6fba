/*
 * Runs one ArBaseTask request on a TaskRunner thread: it resolves the weak Context, calls
 * onPreExecute, sends the request through HttpClientManager.executeSync with an ArRequestCallback,
 * then clears the task key so the same kind of task can run again.
 */
package com.elrovio.camera.ardata;

import android.content.Context;

import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.drarerix.came.util.task.NamedTask;

/**
 *
 * AR加载任务
 *
 */

class ArLoadTask extends NamedTask {

    final ArBaseTask task;

    ArLoadTask(ArBaseTask task, String name) {
        super(name);
        this.task = task;
    }

    @Override
    public void execute() {
        Context context = (Context) task.contextRef.get();
        if (context == null) { // Context 已被回收，直接return
            // Clearing the key on this path too lets a later execute() retry.
            ArBaseTask.runningTasks.remove(task.getTaskKey());
            return;
        }
        task.onPreExecute(context);
        HttpRequest request = new HttpRequest(task.getMethod(), task.buildUrl(context), task.getHeaders());
        HttpClientManager.getInstance().executeSync(request, new ArRequestCallback(this, context, request));
        ArBaseTask.runningTasks.remove(task.getTaskKey());
    }
}
