/*
 * Pairs a numeric share result code with a message. fromCode builds one whose localized message is
 * looked up from string resources by code. Failure codes are negative, from -1001 to -1012, and
 * success is 0.
 */
package com.renvozo.libmtsns.share.common;

import android.content.Context;

import com.renvozo.libmtsns.R;

/**
 * The error of share failure
 */
public class ShareError {
    public final static int ERROR_1001 = -1001;
    public final static int ERROR_LOGIN_AGAIN = -1002;
    public final static int ERROR_LOGIN_FIRST = -1003;
    public final static int ERROR_PARAMS = -1004;
    public final static int ERROR_CONNECT = -1005;
    public final static int ERROR_1006 = -1006;
    public final static int ERROR_1007 = -1007;
    public final static int ERROR_1008 = -1008;
    public final static int ERROR_1009 = -1009;
    public final static int ERROR_1010 = -1010;
    public final static int ERROR_1011 = -1011;
    public final static int CODE_SUCCESS = 0;
    public final static int ERROR_CANCELLED =-1012;
    
    private int code;
    private String message;

    /**
     * Defaults to code 0, which equals CODE_SUCCESS, with a null message.
     */
    public ShareError() {
        this(0, null);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public ShareError(int code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Maps known codes to string resources: for example, ERROR_CONNECT (-1005) gets
     * share_error_connect. Codes without their own case, such as ERROR_1001 or -1006, fall to
     * default and get share_error_unknow.
     */
    public static ShareError fromCode(Context context, int code) {
        String message = "";
        switch (code) {
            case ShareError.ERROR_CONNECT: {
                message = context.getString(R.string.share_error_connect);
            }
            break;
            case ShareError.ERROR_PARAMS: {
                message = context.getString(R.string.share_error_params);
            }
            break;
            case ShareError.ERROR_LOGIN_FIRST: {
                message = context.getString(R.string.login_first);
            }
            break;
            case ShareError.ERROR_LOGIN_AGAIN: {
                message = context.getString(R.string.login_again);
            }
            break;
            // These two codes, like ERROR_CANCELLED below, keep the empty-string message.
            case ShareError.ERROR_1009:
            case ShareError.ERROR_1010: {
            }
            break;
            case ShareError.CODE_SUCCESS: {
                message = context.getString(R.string.share_success);
                break;
            }
	        case ERROR_CANCELLED:{
		        break;
	        }
            default: {
                message = context.getString(R.string.share_error_unknow);
            }
            break;
        }

        return new ShareError(code, message);
    }
}
