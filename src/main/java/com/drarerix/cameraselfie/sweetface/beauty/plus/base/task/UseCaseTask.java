/*
 * Adapts a BaseTask into a NamedTask so a TaskRunner can run it; run calls the use case's
 * package-private run, which calls execute.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base.task;

import com.drarerix.came.util.task.NamedTask;

class UseCaseTask extends NamedTask {
    final AdManager   executor;
    final BaseTask useCase;

    UseCaseTask(AdManager executor, String name, BaseTask useCase) {
        super(name);
        this.executor = executor;
        this.useCase = useCase;
    }

    @Override
    public void run() {
        this.useCase.run();
    }
}
