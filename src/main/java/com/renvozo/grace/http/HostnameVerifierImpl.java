/*
 * Hostname verifier that HttpClientManager.buildClient installs when HttpParams.isTrustAll() is
 * true; each check is passed to the platform default HttpsURLConnection verifier.
 */
package com.renvozo.grace.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用平台默认的主机名校验
 */
class HostnameVerifierImpl implements HostnameVerifier {

    final HttpClientManager owner;

    HostnameVerifierImpl(HttpClientManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
