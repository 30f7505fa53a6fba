package com.renvozo.mtuploader.bean;

/**
 * Where and how one provider takes an upload: its address, the upload token and key, and the
 * transfer settings; a negative timeout or a chunk size of 0 means the global setting.
 */
public class MtTokenItem {

    private String url;
    private String backupUrl;
    private String token;
    private String key;
    private int chunkSize;
    private int connectTimeout = -1;
    private int socketTimeout = -1;

    public String getUrl() {
        return url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    @Override
    public String toString() {
        return "MtTokenItem{url='" + url + "', backupUrl='" + backupUrl + "', key='" + key + "'}";
    }
}
