/*
 * Base for asynchronous request callbacks: each instance owns one ResponseCallback, which OkHttp
 * calls and which forwards to the abstract methods along with the stored task.
 */
package com.renvozo.grace.http.callback2;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;

import okhttp3.Callback;

public abstract class AsyncCallback {

    /**
     * Created during construction with this instance, so whatever task is set when OkHttp answers
     * is the task reported.
     */
    private Callback callback = new ResponseCallback(this);

    HttpRequest task;

    public HttpRequest getTask() {
        return task;
    }

    public void setTask(HttpRequest task) {
        this.task = task;
    }

    public Callback getCallback() {
        return callback;
    }

    public abstract void onFailure(HttpRequest task, Exception e);

    public abstract void onResponse(HttpResponse response);
}
