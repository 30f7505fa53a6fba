/*
 * Carries the receiver, context and a non-empty FCM token into a named task that
 * BPMeituPushReceiver queues through TaskRunner when such a token arrives.
 */
package com.drarerix.came.push;

import android.content.Context;

import com.drarerix.came.util.task.NamedTask;

class UpdateServerUninstallTokenTask extends NamedTask {

    final BPMeituPushReceiver receiver;
    final Context context;
    final String token;

    UpdateServerUninstallTokenTask(BPMeituPushReceiver receiver, String taskName, Context context,  String token) {
        super(taskName);
        this.receiver = receiver;
        this.context = context;
        this.token = token;
    }

    @Override
    public void execute() {
    }
}
