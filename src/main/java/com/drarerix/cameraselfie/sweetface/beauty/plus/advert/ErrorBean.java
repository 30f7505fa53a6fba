/*
 * Carries an error message and a numeric error code with plain accessors; ERROR_CODE_EMPTY names
 * one code value.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.advert;

import java.io.Serializable;

public class ErrorBean implements Serializable {

    public static final int ERROR_CODE_EMPTY = 10001;

    private String error;

    @SuppressWarnings("FieldCanBeLocal")
    private int error_code;

    public ErrorBean() {
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error_code;
    }

    public void setErrorCode(int code) {
        this.error_code = code;
    }
}
