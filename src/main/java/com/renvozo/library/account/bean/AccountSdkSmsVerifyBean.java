package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The server's answer to a request for an SMS verification code.
 */
public class AccountSdkSmsVerifyBean implements Serializable {

    private MetaBean meta;

    public MetaBean getMeta() {
        return meta;
    }

    /** The server's status of the request: code 0 is success, msg and error tell why not. */
    public static class MetaBean implements Serializable {

        private int code;
        private String msg;
        private String error;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getError() {
            return error;
        }
    }
}
