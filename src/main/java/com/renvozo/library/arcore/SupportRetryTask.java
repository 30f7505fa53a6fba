/*
 * Runnable that checkSupport posts while ARCore availability is still unknown. It repeats the
 * check with the same context and callback, so retries continue every 200 ms until there is an
 * answer.
 */
package com.renvozo.library.arcore;

import android.content.Context;

class SupportRetryTask implements Runnable {

    final Context context;
    final ArCoreSessionManager.SupportCallback listener;
    final ArCoreSessionManager manager;

    SupportRetryTask(ArCoreSessionManager manager, Context context, ArCoreSessionManager.SupportCallback listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.checkSupport(context, listener);
    }
}
