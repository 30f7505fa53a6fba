/*
 * Plain holder of a third-party error: a numeric code, a message and the HTTP request involved.
 * The constructor sets all three, and they stay public and writable.
 */
package com.renvozo.libmtsns.model;

import com.renvozo.grace.http.HttpRequest;

/**
 * 第三方错误信息
 */
public class ErrorInfo {

    /**
     * 错误码
     */
    public long code;

    /**
     * 错误信息
     */
    public String message;

    /**
     * Http请求
     */
    public HttpRequest httpError;

    public ErrorInfo(long code, String message, HttpRequest httpError) {
        this.code = code;
        this.message = message;
        this.httpError = httpError;
    }
}
