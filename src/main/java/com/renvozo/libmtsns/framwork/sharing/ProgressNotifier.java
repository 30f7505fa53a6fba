/*
 * Runnable that postProgress queues on the UI thread. It passes code and progress to the platform
 * listener as read at run time, and does nothing if none is set.
 */
package com.renvozo.libmtsns.framwork.sharing;

class ProgressNotifier implements Runnable {
    final BasePlatform platform;
    final int code;
    final int progress;

    ProgressNotifier(BasePlatform platform, int code, int progress) {
        this.platform = platform;
        this.code = code;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (platform.listener != null) {
            platform.listener.onProgress(platform, code, progress);
        }
    }
}
