/*
 * Runnable that postCode queues on the UI thread. It reads platform.listener when it runs, not
 * when posted, and does nothing if the listener is null.
 */
package com.renvozo.libmtsns.framwork.sharing;

class CodeNotifier implements Runnable {
    final BasePlatform platform;
    final int code;

    CodeNotifier(BasePlatform platform, int code) {
        this.platform = platform;
        this.code = code;
    }

    @Override
    public void run() {
        if (platform.listener != null) {
            platform.listener.onCode(platform, code);
        }
    }
}
