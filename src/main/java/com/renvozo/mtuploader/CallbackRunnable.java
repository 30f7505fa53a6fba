/*
 * Runnable that delivers one token result, with its code, message and bean, to a TokenCallback.
 * TokenUtil.postCallback posts it to the main looper, so the callback runs on that thread.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenBean;

final class CallbackRunnable
    implements Runnable
{
    final TokenUtil.TokenCallback callback;
    final int code;
    final MtTokenBean bean;
    final String message;

    CallbackRunnable(TokenUtil.TokenCallback callback, int code, String message, MtTokenBean bean)
    {
        this.callback = callback;
        this.code = code;
        this.message = message;
        this.bean = bean;
    }

    public void run()
    {
        this.callback.onTokenResult(this.code, this.message, this.bean);
    }
}
