/*
 * Task wrapper that runs SubsService.fetchSubsConfig on TaskRunner, so the blocking config request
 * and its callback happen inside execute.
 */
package com.drarerix.came.billing.task;

import com.drarerix.came.util.task.NamedTask;

final class GetSubsManagementDataTask extends NamedTask {
    final SubsService.SubsConfigCallback callback;

    GetSubsManagementDataTask(String name, SubsService.SubsConfigCallback callback) {
        super(name);
        this.callback = callback;
    }

    @Override
    public void execute() {
        SubsService.fetchSubsConfig(callback);
    }
}
