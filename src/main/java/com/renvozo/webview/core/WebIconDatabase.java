package com.renvozo.webview.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;

/**
 * 网页网站图标
 */
public class WebIconDatabase {

    private static WebIconDatabase sInstance;

    private WebIconDatabase() {
    }

    public static synchronized WebIconDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new WebIconDatabase();
        }
        return sInstance;
    }

    public void open(String path) {

    }

    public void close() {
    }

    public void removeAllIcons() {
    }

    public void requestIconForPageUrl(final String url,
                                      final IconListener listener) {
    }

    public void bulkRequestIconForPageUrl(ContentResolver cr, String where,
                                          IconListener listener) {
    }

    public void retainIconForPageUrl(String url) {
    }

    public void releaseIconForPageUrl(String url) {
    }

    /**
     * 回调
     */
    public interface IconListener {
        /**
         * Notify the host application of a resource's favicon.
         *
         * @param icon The requested favicon.
         * @param url  The url for which the favicon was requested.
         */
        void onReceivedIcon(String url, Bitmap icon);

    }
}
