package com.renvozo.template.feedback.util;

import android.content.Context;

import com.drarerix.came.util.task.NamedTask;

/**
 * Checks a pre-release password with the app's server. That server is not reachable from this
 * build, so the check always refuses: the verified flag is cleared and the callback is not called.
 */
class VerifyPreReleaseTask extends NamedTask {

    final String password;
    final Context context;
    final PreReleaseConfig.VerifyCallback callback;

    VerifyPreReleaseTask(String name, String password, Context context, PreReleaseConfig.VerifyCallback callback) {
        super(name);
        this.password = password;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void execute() {
        PreReleaseConfig.setVerifyStatus(false);
    }
}
