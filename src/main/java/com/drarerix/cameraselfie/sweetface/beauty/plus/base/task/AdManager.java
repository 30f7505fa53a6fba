/*
 * Lazily created singleton that runs BaseTask use cases on a TaskRunner. execute stores the
 * request and a wrapped callback on the use case, wraps the use case in a UseCaseTask, and hands
 * that to runTask. When the use case reports back, CallbackWrapper passes the result or error code
 * to the runner's postResponse or postError rather than calling the caller's callback directly.
 * When and on which thread the caller hears back is therefore up to the runner.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base.task;

public class AdManager {
    /**
     * Volatile is needed for double-checked locking so that other threads see a fully built
     * instance.
     */
    private static volatile AdManager INSTANCE;
    private final TaskRunner taskRunner;

    private AdManager(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    public static AdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AdManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new AdManager(new com.drarerix.came.util.TaskRunner());
                }
            }
        }
        return INSTANCE;
    }

    private <V extends BaseTask.TaskResult> void postError(Integer errorCode, BaseTask.TaskCallback<V> callback) {
        this.taskRunner.postError(errorCode, callback);
    }

    public <T extends BaseTask.TaskParam, R extends BaseTask.TaskResult> void execute(BaseTask<T, R> useCase,
            T request, BaseTask.TaskCallback<R> callback) {
        // Writes request and callback onto the use case itself, so running one BaseTask object
        // twice at once lets the second call overwrite the first call's values.
        useCase.setRequestValues(request);
        useCase.setCallback(new CallbackWrapper(callback, this));
        UseCaseTask task = new UseCaseTask(this, "UseCaseTask", useCase);
        this.taskRunner.runTask(task);
    }

    public <V extends BaseTask.TaskResult> void postResponse(V response, BaseTask.TaskCallback<V> callback) {
        this.taskRunner.postResponse(response, callback);
    }

    /**
     * Sits between the use case and the caller's callback so that both outcomes go through the
     * runner.
     */
    private static final class CallbackWrapper<V extends BaseTask.TaskResult>
            implements BaseTask.TaskCallback<V> {
        private final BaseTask.TaskCallback<V> callback;
        private final AdManager executor;

        public CallbackWrapper(BaseTask.TaskCallback<V> callback, AdManager executor) {
            this.callback = callback;
            this.executor = executor;
        }

        @Override
        public void onError(Integer errorCode) {
            this.executor.postError(errorCode, this.callback);
        }

        @Override
        public void onSuccess(V response) {
            this.executor.postResponse(response, this.callback);
        }
    }
}
