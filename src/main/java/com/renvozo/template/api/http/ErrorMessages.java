/*
 * Provides shared user-facing error texts for the HTTP layer, plus a per-instance error code with
 * getter and setter. Every constant except the success text is read from the application's string
 * resources when the class is first loaded, so the object returned by
 * BaseApplication.getApplication() must already exist by then.
 */
package com.renvozo.template.api.http;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class ErrorMessages {
    public static final String SUCCESS_MESSAGE = "成功";

    public static final String NETWORK_ERROR = BaseApplication.getApplication().getResources().getString(R.string.error_network);
    public static final String REQUEST_ERROR = BaseApplication.getApplication().getResources().getString(R.string.request_error);

    /**
     * Reuses the resolved REQUEST_ERROR text, so DEFAULT_ERROR, ALT_REQUEST_ERROR and
     * REQUEST_ERROR always hold the same string.
     */
    public static final String DEFAULT_ERROR = REQUEST_ERROR;

    public static final String SERVER_UNRESPONSIVE = BaseApplication.getApplication().getResources().getString(R.string.server_unresponse);

    /**
     * Same resolved text as NETWORK_ERROR.
     */
    public static final String ALT_NETWORK_ERROR = NETWORK_ERROR;

    public static final String STORAGE_UNAVAILABLE = BaseApplication.getApplication().getResources().getString(R.string.storage_unable);

    public static final String ALT_REQUEST_ERROR = REQUEST_ERROR;

    public static final String UNKNOWN_REQUEST_ERROR = BaseApplication.getApplication().getResources().getString(R.string.request_error_unknown);

    /**
     * 错误码
     */
    private int ErrorCode;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }
}
