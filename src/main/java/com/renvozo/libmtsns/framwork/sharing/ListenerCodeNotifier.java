/*
 * Runnable queued by postCodeWithListener. On the UI thread it gives the code to the request's own
 * listener, or to the platform listener when that is null. When both are null, nothing is called.
 */
package com.renvozo.libmtsns.framwork.sharing;

class ListenerCodeNotifier implements Runnable {
    final BasePlatform platform;
    final PlatformListener listener;
    final int code;

    ListenerCodeNotifier(BasePlatform platform, PlatformListener listener, int code) {
        this.platform = platform;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onCode(platform, code);
        } else if (platform.listener != null) {
            platform.listener.onCode(platform, code);
        }
    }
}
