/*
 * Gson model of a response carrying a status code, message, request id and a data object whose
 * list holds integer ids; setRequestId lets the request id be replaced after parsing.
 */
package com.elrovio.camera.ardata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AR 素材列表Id
 */

public class ArIdListResponse {

    @SerializedName("code")
    private int code = 0;
    @SerializedName("msg")
    private String message;
    @SerializedName("request_id")
    private String requestId;

    @SerializedName("data")
    private ArIdListData data;

    public int getCode() {
        return code;
    }

    public ArIdListData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setRequestId(String mRequestId) {
        this.requestId = mRequestId;
    }

    public final class ArIdListData {

        /**
         * Null when the data object has no list key.
         */
        @SerializedName("list")
        private List<Integer> list;

        public List<Integer> getList() {
            return list;
        }
    }
}
