/*
 * Runnable that postError queues on the activity's UI thread to pass an error, with its extras, to
 * the platform listener.
 */
package com.renvozo.libmtsns.framwork.sharing;

import com.renvozo.libmtsns.share.common.ShareError;

class ErrorNotifier implements Runnable {
    final BasePlatform platform;
    final int code;
    final ShareError info;
    final Object[] extras;

    ErrorNotifier(BasePlatform platform, int code, ShareError info, Object[] extras) {
        this.platform = platform;
        this.code = code;
        this.info = info;
        this.extras = extras;
    }

    @Override
    public void run() {
        // The listener is read at run time, so a setListener call made before this runs changes
        // who gets the error. With no listener, the error is dropped.
        if (platform.listener != null) {
            platform.listener.onError(platform, code, info, extras);
        }
    }
}
