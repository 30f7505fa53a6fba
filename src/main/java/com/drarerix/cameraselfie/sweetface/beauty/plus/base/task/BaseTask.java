/*
 * Generic unit of work with a marker request type and a marker result type. The package-private
 * run hands whatever request was stored to the subclass's execute.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base.task;

/**
 * Request and callback are set on the task before run, and execute reports through
 * getCallback.
 */
public abstract class BaseTask<Q extends BaseTask.TaskParam, P extends BaseTask.TaskResult> {
    protected int errorCode = -6;
    private Q               requestValues;
    private TaskCallback<P> callback;

    public Q getRequestValues() {
        return this.requestValues;
    }

    public TaskCallback<P> getCallback() {
        return this.callback;
    }

    protected abstract void execute(Q request);

    /**
     * Only code in this package, such as UseCaseTask, can start a task. execute gets null if
     * setRequestValues was never called.
     */
    void run() {
        execute(this.requestValues);
    }

    public void setCallback(TaskCallback<P> callback) {
        this.callback = callback;
    }

    public void setRequestValues(Q request) {
        this.requestValues = request;
    }

    /**
     * The interface AdManager wraps so that results and errors reach the caller through the
     * runner.
     */
    public interface TaskCallback<R> {
        void onError(Integer errorCode);

        void onSuccess(R result);
    }

    public interface TaskParam {
    }

    public interface TaskResult {
    }
}
