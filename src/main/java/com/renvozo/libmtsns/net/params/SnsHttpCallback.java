package com.renvozo.libmtsns.net.params;

/**
 * Follows one request of the share SDK's http client, identified by its tag and id.
 */
public interface SnsHttpCallback {

    void onStart(String tag, long id);

    void onProgress(String tag, long id, int progress);

    /**
     * @return false to end the batch here, without onFinish
     */
    boolean onResponse(String tag, long id, String response);

    void onError(String tag, long id, int code, Exception e);

    void onFinish();
}
