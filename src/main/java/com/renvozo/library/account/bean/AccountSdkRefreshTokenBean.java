/*
 * Models the reply to a token refresh in two parts. The meta part holds the status code and
 * messages. The response part holds the new tokens, their expiry values and a need_phone flag. All
 * of it is read through getters only.
 */
package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The server's answer to a token refresh.
 */
public class AccountSdkRefreshTokenBean implements Serializable {

    private MetaBean meta;
    /**
     * Stays null unless a response is set, so check meta's code and this value before reading
     * tokens.
     */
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

    /** The refreshed tokens. */
    public static class ResponseBean implements Serializable {

        private String access_token;
        private long expires_at;
        private String refresh_token;
        private long refresh_expires_at;
        private long refresh_time;
        /**
         * Reads false unless the reply sets it, so an absent flag and an explicit false look the
         * same.
         */
        private boolean need_phone;

        public String getAccess_token() {
            return access_token;
        }

        public long getExpires_at() {
            return expires_at;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public long getRefresh_expires_at() {
            return refresh_expires_at;
        }

        public long getRefresh_time() {
            return refresh_time;
        }

        public boolean isNeed_phone() {
            return need_phone;
        }
    }
}
