/*
 * Runnable queued by postProgressWithListener. It reports code and progress on the UI thread to
 * the given listener, or to the platform listener when that is null. With both null, it does
 * nothing.
 */
package com.renvozo.libmtsns.framwork.sharing;

class ListenerProgressNotifier implements Runnable {
    final BasePlatform platform;
    final PlatformListener listener;
    final int code;
    final int progress;

    ListenerProgressNotifier(BasePlatform platform, PlatformListener listener, int code, int progress) {
        this.platform = platform;
        this.listener = listener;
        this.code = code;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onProgress(platform, code, progress);
        } else if (platform.listener != null) {
            platform.listener.onProgress(platform, code, progress);
        }
    }
}
