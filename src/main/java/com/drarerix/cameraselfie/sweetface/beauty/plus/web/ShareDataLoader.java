package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

/**
 * Hands the share text and link of a page to its callback.
 */
class ShareDataLoader {

    interface DataCallback {
        void onDataReady(String text, String url);
    }

    static void load(String text, String url, DataCallback callback) {
        callback.onDataReady(text, url);
    }
}
