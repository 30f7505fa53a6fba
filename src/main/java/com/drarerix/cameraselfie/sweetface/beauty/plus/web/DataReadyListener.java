/*
 * Share-data callback that hides the loading indicator, stores the loaded title and URL on the
 * WebActivity, then passes the URL to its shareHandler.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

class DataReadyListener implements ShareDataLoader.DataCallback {

    final WebActivity activity;

    DataReadyListener(WebActivity a) {
        activity = a;
    }

    @Override
    public void onDataReady(String text, String url) {
        activity.dismissLoading();
        activity.shareTitle = text;
        activity.shareUrl = url;
        activity.shareHandler.handle(url);
    }
}
