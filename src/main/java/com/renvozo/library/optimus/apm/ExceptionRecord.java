package com.renvozo.library.optimus.apm;

/**
 * One file upload that failed: the upload id, the error code and the error message.
 */
public class ExceptionRecord {

    private final String id;
    private final int code;
    private final String message;

    public ExceptionRecord(String id, int code, String message) {
        this.id = id;
        this.code = code;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ExceptionRecord{id='" + id + "', code=" + code + ", message='" + message + "'}";
    }
}
