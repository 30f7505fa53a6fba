package com.drarerix.came.billing.task;

import com.drarerix.came.util.thread.NamedTask;

/**
 * Runs SubsService.fetchSubsConfig on a background thread.
 */
final class GetSubsManagementDataTask extends NamedTask {
    final SubsService.SubsConfigCallback callback;

    GetSubsManagementDataTask(String name, SubsService.SubsConfigCallback callback) {
        super(name);
        this.callback = callback;
    }

    @Override
    public void runTask() {
        SubsService.fetchSubsConfig(callback);
    }
}
