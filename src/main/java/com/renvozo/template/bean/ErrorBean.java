package com.renvozo.template.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the template API: the message, the API error code and the HTTP status that
 * carried it.
 */
public class ErrorBean extends BaseBean {

    private String error;

    @SerializedName("error_code")
    private int errorCode;

    private int statusCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ErrorBean{error='" + error + "', errorCode=" + errorCode + ", statusCode=" + statusCode + "}";
    }
}
