/*
 * Stores the new share title and URL on the WebActivity, then passes the URL to its shareHandler.
 * No loading indicator is dismissed here.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

class UrlChangedListener implements ShareUrlLoader.UrlCallback {

    final WebActivity activity;

    UrlChangedListener(WebActivity a) {
        activity = a;
    }

    @Override
    public void onUrlChanged(String text, String url) {
        activity.shareTitle = text;
        activity.shareUrl = url;
        activity.shareHandler.handle(url);
    }
}
