package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The server's answer to a request for a web (fuzzy) token.
 */
public class AccountSdkFuzzyTokenBean implements Serializable {

    private MetaBean meta;
    private ResponseBean response;

    public MetaBean getMeta() {
        return meta;
    }

    public ResponseBean getResponse() {
        return response;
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

    /** The web token. */
    public static class ResponseBean implements Serializable {

        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
