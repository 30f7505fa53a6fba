/*
 * Callbacks for a URL's transfer speed, its errors, and the address and port it connected to.
 */
package com.renvozo.grace.http.callback2;

import java.net.InetAddress;

public interface NetworkListener {
    void onSpeed(String url, float speed);
    void onError(String url, Exception e);
    void onConnect(String url, InetAddress inetAddress, int port);
}
