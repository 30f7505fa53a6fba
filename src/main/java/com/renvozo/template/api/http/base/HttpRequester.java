package com.renvozo.template.api.http.base;

import java.io.File;
import java.util.HashMap;

/**
 * This interface specifies the core of HTTP library of this application.
 */
public interface HttpRequester {

    /**
     * Global HTTPCLient tags
     */
    int CONNECT_TIMEOUT = 20000;

    /**
     * Both timeouts are in milliseconds: 20 s to connect and 60 s to read.
     */
    int READ_TIMEOUT = 60 * 1000;

    String CLIENT_TAG = "httpclient";

    /**
     * Synchronizes posting request with the arguments
     */
    String postSync(String url, HashMap<String, Object> kv, HashMap<String, File> files);


    /**
     * Synchronizes the http download request
     *
     * @param folder,     the location to store the download file
     */
    String downloadRange(String url,
                         String folder, Long downURL, Long fileName);


    /**
     * Download a file from the given url to the local folder asynchronously
     *
     * @param folder,        the folder, for example &quot;/mnt/sdcard/&quot;
     */
    void downloadWithProgress(String url,
                              String folder, long downFileTotal, long countFile, HttpCallback<String> localFileCount);


    /**
     * Download a file from the given url to the local folder asynchronously
     */
    void downloadFile(String url, String folder, boolean retry,
                      HttpCallback<String> localExist);

    /**
     * Asynchronizes post an http request.
     */
    void postAsync(final String url, HashMap<String, Object> kv, HashMap<String, File> files, HttpCallback<String> callback);

    /**
     * Check whether the given url is reachable.
     */
    boolean isUrlValid(String url);

    String postForResult(String url, HashMap<String, Object> map, HashMap<String, File> files);

    void postAsyncForResult(String url, HashMap<String, Object> map, HashMap<String, File> files, HttpCallback<String> callback);

}
