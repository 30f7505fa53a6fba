package com.drarerix.came.materialmanager;

/**
 * A download listener of the filter center, which also hears the network state (1 connected,
 * 2 lost) and the result codes of purchases and restores.
 */
public interface AnnouncementListener<T> extends DownloadListener<T> {

    void onNetworkStateChanged(int state);

    void onPurchaseResult(int resultCode, String responseMessage);
}
