/*
 * Runnable queued by postErrorWithListener, for example from showErrorOrToast or onParamsInvalid.
 * It delivers the error on the UI thread to the request's listener, falling back to the platform
 * listener.
 */
package com.renvozo.libmtsns.framwork.sharing;

import com.renvozo.libmtsns.share.common.ShareError;

class ListenerErrorNotifier implements Runnable {
    final BasePlatform platform;
    final PlatformListener listener;
    final int code;
    final ShareError info;
    final Object[] extras;

    ListenerErrorNotifier(BasePlatform platform, PlatformListener listener, int code, ShareError info, Object[] extras) {
        this.platform = platform;
        this.listener = listener;
        this.code = code;
        this.info = info;
        this.extras = extras;
    }

    @Override
    public void run() {
        // The request listener takes priority. The platform field is only a fallback and is read
        // when the runnable runs; with both null, the error is dropped.
        if (listener != null) {
            listener.onError(platform, code, info, extras);
        } else if (platform.listener != null) {
            platform.listener.onError(platform, code, info, extras);
        }
    }
}
