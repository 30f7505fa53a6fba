/*
 * Receives the outcome of one request. onResponse gets any HTTP status with the body bytes, and
 * onError gets network or read failures.
 */
package com.renvozo.library.abcache;

public interface ResultCallback {
    /**
     * 响应正常时回调
     *
     * @param result 响应结果
     */
    void onResponse(ServerResult result);

    /**
     * 非正常响应回调
     *
     * @param e 异常
     */
    void onError(Exception e);

    /**
     * Carries the status code and body bytes from RequestSender or ResponseCallback to
     * ResultHandler.
     */
    class ServerResult {
        int statusCode;
        byte[] body;

        public ServerResult(int statusCode, byte[] data) {
            this.statusCode = statusCode;
            this.body = data;
        }

        byte[] getBody() {
            return body;
        }

        int getStatusCode() {
            return statusCode;
        }
    }
}
