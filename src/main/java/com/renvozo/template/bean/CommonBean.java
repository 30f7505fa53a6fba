/*
 * Carries a result flag, an error message, an error code and a pointdata string, with plain
 * getters and setters and no column or JSON annotations.
 */
package com.renvozo.template.bean;

public class CommonBean extends BaseBean {

    private String error;
    /**
     * The field keeps the name error_code, while its accessors are named getErrorCode and
     * setErrorCode.
     */
    private String error_code;
    private String pointdata;
    private boolean result;

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return error_code;
    }

    public String getPointdata() {
        return pointdata;
    }

    public boolean isResult() {
        return result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorCode(String errorCode) {
        this.error_code = errorCode;
    }

    public void setPointdata(String pointdata) {
        this.pointdata = pointdata;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
