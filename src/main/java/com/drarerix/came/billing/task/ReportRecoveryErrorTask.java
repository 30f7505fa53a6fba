/*
 * Holds the arguments of BillingManager.reportRecoveryErrorAsync and runs the blocking
 * reportRecoveryError with them when TaskRunner executes the task.
 */
package com.drarerix.came.billing.task;

import com.drarerix.came.util.task.NamedTask;

final class ReportRecoveryErrorTask extends NamedTask {
    final int type;
    final int errorCode;
    final String message;

    ReportRecoveryErrorTask(String name, int type, int errorCode, String message) {
        super(name);
        this.type = type;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void execute() {
        BillingManager.reportRecoveryError(type, errorCode, message);
    }
}
