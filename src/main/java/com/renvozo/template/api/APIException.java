package com.renvozo.template.api;

/**
 * A failed API call: the HTTP status, the response text and what kind of failure it was.
 */
public class APIException extends Exception {

    public static final String ERROR_NET = "error_net";
    public static final String ERROR_DATA_ANALYSIS = "error_data_analysis";
    public static final String ERROR_SERVER_EXCEPTION = "error_server_exception";

    private final String errorType;

    public APIException(int status, String text, String errorType) {
        super("[" + status + "] " + text);
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
