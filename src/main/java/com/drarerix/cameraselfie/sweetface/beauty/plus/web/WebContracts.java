/*
 * Groups two contracts. UrlHolder stores and returns a single URL string. WebViewActions lists
 * page-level operations, from opening and downloading URIs to sharing, loading and progress
 * indicators, messages, dialogs and reloading.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.net.Uri;

public class WebContracts {

    /**
     * Holds a url string.
     */
    public interface UrlHolder extends app.beauty.BaseCallback {

        /**
         * Sets url to holder.
         */
        void setUrl(String u);

        /**
         * Gets url from holder.
         */
        String getUrl();
    }

    /**
     * All arguments are plain strings, Uris, ints, booleans or a WebEntity, and every method
     * returns void, so results come back by other paths.
     */
    public interface WebViewActions extends app.beauty.BaseActions {
        void openBrowser(Uri uri);

        void downloadUri(Uri uri);

        void openUri(Uri uri);

        void shareText(String path, String title, String content, String url);

        void shareTextWithType(String path, String title, String content, String url, int type);

        void shareImageUri(String path, Uri uri, String msg);

        void shareLink(String path, String title, String msg, String url);

        void setLoading(boolean show);

        void finishPage();

        void showProgress();

        void hideProgress();

        void showMessage(String msg);

        void reloadPage();

        void handleEntityResult(int requestCode, Uri uri, WebEntity entity);

        void dismissDialog();
    }

}
