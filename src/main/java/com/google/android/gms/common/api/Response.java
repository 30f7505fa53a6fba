package com.google.android.gms.common.api;

/**
 * A typed view of a Result, handed out by a task once the result is there.
 */
public class Response<T extends Result> {
    private T result;

    protected Response() {
    }

    protected Response(T result) {
        this.result = result;
    }

    protected T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
