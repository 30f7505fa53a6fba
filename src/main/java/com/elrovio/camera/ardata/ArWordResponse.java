/*
 * Gson model of a response whose data.list holds two string lists, read under the keys word and
 * ar; code, msg and request_id are parsed but have no getters here.
 */
package com.elrovio.camera.ardata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ar文字素材响应数据
 */

public class ArWordResponse {
    @SerializedName("code")
    private int code = 0;
    @SerializedName("msg")
    private String message;
    @SerializedName("request_id")
    private String requestId;

    @SerializedName("data")
    private ArWordData data;

    public ArWordData getData() {
        return data;
    }

    public final class ArWordData {

        @SerializedName("list")
        private ArWordLists list;

        public ArWordLists getList() {
            return list;
        }

        /**
         * Each getter returns null when its key is missing from the JSON.
         */
        public final class ArWordLists {
            @SerializedName("word")
            private List<String> word;

            @SerializedName("ar")
            private List<String> ar;

            public List<String> getAr() {
                return ar;
            }

            public List<String> getWord() {
                return word;
            }
        }

    }

}
