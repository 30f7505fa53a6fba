package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The server's answer to a sign-in by SMS or e-mail.
 */
public class AccountSdkLoginResponseBean implements Serializable {

    private MetaBean meta;
    private ResponseBean response;

    public MetaBean getMeta() {
        return meta;
    }

    public ResponseBean getResponse() {
        return response;
    }

    /** The server's status of the request: code 0 is success, msg and error tell why not. sid names the session that a confirmation continues. */
    public static class MetaBean implements Serializable {

        private int code;
        private String msg;
        private String error;
        private String sid;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getError() {
            return error;
        }

        public String getSid() {
            return sid;
        }
    }

    /** The sign-in result (the tokens and the user); register_process tells that the account is new. */
    public static class ResponseBean extends AccountSdkLoginSuccessBean {

        private boolean register_process;

        public boolean isRegister_process() {
            return register_process;
        }
    }
}
