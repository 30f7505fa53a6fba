/*
 * Captures one request record for upload: success when its error code is 0, with the size and JSON
 * both taken from a single toJsonPair call.
 */
package com.renvozo.hubble.core;

import android.util.Pair;

import com.renvozo.hubble.request.RequestRecord;

import org.json.JSONObject;

/**
 * 请求信息上报记录，包括：成功或失败标识、请求数据体的大小、请求json数据.
 *
 */
public class UploadItem {
    public final boolean success;
    public final long size;
    public final JSONObject json;

    public UploadItem(RequestRecord requestRecord) {
        this.success = requestRecord.errorCode == 0;
        Pair<Long, JSONObject> pair = requestRecord.toJsonPair();
        this.size = pair.first;
        this.json = pair.second;
    }
}
