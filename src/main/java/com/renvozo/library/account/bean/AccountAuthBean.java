package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The server's list of the web domains whose cookies carry the account token.
 */
public class AccountAuthBean implements Serializable {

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

    /** The cookie lists. */
    public static class ResponseBean implements Serializable {

        private java.util.List<Cookies> data;

        public java.util.List<Cookies> getData() {
            return data;
        }
    }

    /** One client's cookie targets. */
    public static class Cookies implements Serializable {

        private java.util.List<AuthBean> cookies;

        public java.util.List<AuthBean> getCookies() {
            return cookies;
        }
    }

    /** One domain that gets the token cookie. */
    public static class AuthBean implements Serializable {

        private String client_id;
        private String domain;
        private String host;

        public String getClient_id() {
            return client_id;
        }

        public String getDomain() {
            return domain;
        }

        public String getHost() {
            return host;
        }
    }
}
