package com.renvozo.mtuploader.error;

/**
 * Turns an upload failure code into the error code of the upload statistics, where 0 means
 * success; a failure never maps to 0.
 */
public class ErrorCodeMapper {

    public static final int CODE_UNKNOWN = -1;

    public static int map(int failCode) {
        return failCode == 0 ? CODE_UNKNOWN : failCode;
    }
}
