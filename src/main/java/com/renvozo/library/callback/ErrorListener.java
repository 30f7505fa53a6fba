/*
 * Callback interface that reports a single exception to a listener.
 */
package com.renvozo.library.callback;

import com.renvozo.library.gl.engine.annotation.CallbackMarker;

/**
 * 异常回调接口。
 */
public interface ErrorListener {
    @CallbackMarker
    public void onError(Exception exception);
}
