package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The account server's configuration for this app.
 */
public class AccountSdkConfigBean implements Serializable {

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

    /** allow_collect is 1 when device info may be collected. */
    public static class ResponseBean implements Serializable {

        private int allow_collect;
        private PlatformsInfo supported_external_platforms;

        public int getAllow_collect() {
            return allow_collect;
        }

        public PlatformsInfo getSupported_external_platforms() {
            return supported_external_platforms;
        }
    }

    /** 1 for each sign-in platform that the server supports. */
    public static class PlatformsInfo implements Serializable {

        public int cmcc;
        public int ctcc;
        public int facebook;
        public int google;
        public int qq;
        public int weibo;
        public int weixin;
    }
}
