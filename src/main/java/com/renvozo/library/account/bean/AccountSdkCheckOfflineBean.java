package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * The server's answer to the check whether the account was signed in elsewhere.
 */
public class AccountSdkCheckOfflineBean implements Serializable {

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

    /** offline is 1 when this device was signed out; text tells the user why. */
    public static class ResponseBean implements Serializable {

        private int offline;
        private String text;
        private DataBean data;

        public int getOffline() {
            return offline;
        }

        public String getText() {
            return text;
        }

        public DataBean getData() {
            return data;
        }
    }

    /** Where and how the other sign-in happened. */
    public static class DataBean implements Serializable {

        private String login_date;
        private String login_device_name;
        private String login_type;

        public String getLogin_date() {
            return login_date;
        }

        public String getLogin_device_name() {
            return login_device_name;
        }

        public String getLogin_type() {
            return login_type;
        }
    }
}
