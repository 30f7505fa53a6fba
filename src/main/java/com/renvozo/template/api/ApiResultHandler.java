package com.renvozo.template.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvozo.template.bean.ErrorBean;

import java.util.ArrayList;

/**
 * Hands an API callback's results to the main thread: 0 an API error, 1 the parsed object, 2 the
 * parsed list, 3 a failure. arg1 carries the HTTP status.
 */
class ApiResultHandler extends Handler {

    final ApiRequestCallback callback;

    ApiResultHandler(ApiRequestCallback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                callback.onError((ErrorBean) msg.obj);
                break;
            case 1:
                callback.onObjectReceived(msg.arg1, msg.obj);
                break;
            case 2:
                callback.onListSuccess(msg.arg1, (ArrayList) msg.obj);
                break;
            case 3:
                callback.onFailure((APIException) msg.obj);
                break;
            default:
                break;
        }
    }
}
