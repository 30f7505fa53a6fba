/*
 * Holds the outcome of one APM request: a numeric code and extCode, the raw response text, an
 * optional error text, per-file upload results and recorded exceptions. parse builds an instance
 * from the server's JSON text, while the uploader and the factories in ApmResponses fill the rest
 * through setters. isSuccess and getErrorMessage read the codes back. Both codes start at -1, so
 * an instance nobody filled counts as a failed request.
 */
package com.renvozo.library.optimus.apm;

import android.text.TextUtils;

import com.renvozo.library.optimus.apm.device.ApmLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmResponse {

    private static final String errorMsgRequestBody = "获取requestbody发生不可预知的异常";
    private static final String errorMsgParse = "协议解析失败 ";
    private static final String errorMsgTampered = "协议可能被篡改 ";
    private static final String errorMsgPostProcess = "协议后续处理失败 ";
    private static final String errorMsgOther = "其它原因";
    private static final String errorMsgRequestFailed = "请求失败";

    /**
     * code == 0 &&extCode == 0 为成功，其他情况为错误
     */
    public static final int SUCCESS_CODE = 1000;
    /**
     * Stays -1 when the input was empty, was not JSON, or had no code key, which getErrorMessage
     * reports as a failed request.
     */
    private int code = -1;
    private String errorInfo;
    private List<JSONObject> fileUploadResult;
    private int extCode = -1;
    private String response = null;
    private List<ExceptionRecord> exceptions;

    private static final String CODE_KEY = "code";
    private static final String EXT_CODE_KEY = "extCode";

    public int getCode() {
        return code;
    }

    /**
     * Resolves the message in this order: a non-empty errorInfo wins, code 0 gives null whatever
     * extCode holds, code -1 gives the request-failed text, and any other code picks by extCode.
     * Example: code 2 with extCode 3 returns the tampered text, and extCode 9 falls through to the
     * request-failed text.
     */
    public String getErrorMessage() {
        if (!TextUtils.isEmpty(errorInfo)) {
            return errorInfo;
        }
        if (code == 0) {
            return null;
        } else if (code == -1) {
            return errorMsgRequestFailed;
        } else {
            switch (extCode) {
                case 1:
                    return errorMsgRequestBody;
                case 2:
                    return errorMsgParse;
                case 3:
                    return errorMsgTampered;
                case 4:
                    return errorMsgPostProcess;
                case 5:
                    return errorMsgOther;
                default:
                    return errorMsgRequestFailed;
            }
        }
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public int getExtCode() {
        return extCode;
    }

    public List<JSONObject> getFileUploadResult() {
        return fileUploadResult;
    }

    public String getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return this.code == 0 && this.extCode == 0;
    }

    @Override
    public String toString() {
        return "ApmResponse{" +
                "code=" + code +
                ", extCode=" + extCode +
                ", response='" + response + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", exceptionsList=" + exceptions +
                ", fileUploadResult=" + fileUploadResult +
                '}';
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ExceptionRecord> getExceptions() {
        return this.exceptions;
    }

    public void setExceptions(List<ExceptionRecord> exceptions) {
        this.exceptions = exceptions;
    }

    public static ApmResponse parse(String input) {
        ApmResponse response = new ApmResponse();

        if (TextUtils.isEmpty(input)) {
            return response;
        }

        try {
            // The raw text is stored only after it parses as JSON. On a JSONException the response
            // stays null and both codes stay -1, and missing keys also default to -1.
            JSONObject json = new JSONObject(input);
            response.setResponse(input);
            response.setCode(json.optInt(CODE_KEY, -1));
            response.setExtCode(json.optInt(EXT_CODE_KEY, -1));
        } catch (JSONException e) {
            ApmLog.error("decode errors.", e);
        }

        return response;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setExtCode(int extCode) {
        this.extCode = extCode;
    }

    public void setFileUploadResult(List<JSONObject> fileUploadResult) {
        this.fileUploadResult = fileUploadResult;
    }
}
