package com.renvozo.hubble.core;

/**
 * 连接建立结果回调
 *
 */

public interface HostFilter {

    /**
     * 连接池构建结果返回
     */
    void onConnectionResult(boolean success, String host, Throwable throwable);
}
