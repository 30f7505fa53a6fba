/*
 * Per-request settings that HttpClientManager.buildClient applies to a derived client. They cover
 * connect, read and write timeouts in milliseconds, an optional DNS resolver, and the trustAll
 * switch that selects the platform default TLS trust manager and hostname verifier.
 */
package com.renvozo.grace.http;

import okhttp3.Dns;

/**
 * 请求的额外参数：超时、DNS 以及是否信任所有证书
 */
public final class HttpParams {
    /**
     * 60 * 1000 = 60000 ms, one minute. These statics are mutable and are read when a manager or
     * an HttpParams is created, so changes apply only to objects made later.
     */
    public static long DEFAULT_CONNECT_TIMEOUT = 60 * 1000;
    public static long DEFAULT_READ_TIMEOUT = 60 * 1000;
    public static long DEFAULT_WRITE_TIMEOUT = 60 * 1000;

    private long connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    private long readTimeout = DEFAULT_READ_TIMEOUT;
    private long writeTimeout = DEFAULT_WRITE_TIMEOUT;
    private boolean trustAll = false;

    /**
     * Null makes buildClient use Dns.SYSTEM.
     */
    private Dns dns = null;


    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isTrustAll() {
        return trustAll;
    }

    public void setTrustAll(final boolean trustAll) {
        this.trustAll = trustAll;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setDns(final Dns dns) {
        this.dns = dns;
    }

    public Dns getDns() {
        return dns;
    }
}
