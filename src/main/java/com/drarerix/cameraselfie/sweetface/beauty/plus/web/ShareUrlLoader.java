package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

/**
 * Hands a changed share link of a page to its callback.
 */
class ShareUrlLoader {

    interface UrlCallback {
        void onUrlChanged(String text, String url);
    }

    static void load(String text, String url, UrlCallback callback) {
        callback.onUrlChanged(text, url);
    }
}
