// Stand-in for the X5 web core's SslError: the platform's SSL error, as the web core reports it.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public int getPrimaryError() {
        return error.getPrimaryError();
    }

    public String getUrl() {
        return error.getUrl();
    }
}
