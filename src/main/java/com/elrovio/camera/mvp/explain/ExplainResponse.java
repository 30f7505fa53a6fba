/*
 * Gson model of the response envelope: a code, a message, a request id, and the ExplainList under
 * "data". ExplainRequest reads only getData, and the other fields are kept as parsed.
 */
package com.elrovio.camera.mvp.explain;

import com.google.gson.annotations.SerializedName;

public final class ExplainResponse {

    @SerializedName("code")
    private String code;

    @SerializedName("msg")
    private String message;

    /**
     * Left null when the JSON has no "data" key, a case ExplainRequest checks.
     */
    @SerializedName("data")
    private ExplainList data;

    @SerializedName("request_id")
    private String requestId;

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ExplainList getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(ExplainList data) {
        this.data = data;
    }
}
