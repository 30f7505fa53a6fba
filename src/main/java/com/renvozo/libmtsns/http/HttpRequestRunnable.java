/*
 * Wraps one batch so HttpManager.post can run executeRequests on a pool thread; every callback of
 * that batch therefore arrives on the worker thread.
 */
package com.renvozo.libmtsns.http;

import com.renvozo.libmtsns.model.Payload;
import com.renvozo.libmtsns.net.params.SnsHttpCallback;

class HttpRequestRunnable implements Runnable {
    final HttpManager manager;
    final SnsHttpCallback callback;
    final Payload[] params;

    HttpRequestRunnable(HttpManager manager, SnsHttpCallback callback, Payload[] params) {
        this.manager = manager;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        manager.executeRequests(callback, params);
    }

}
