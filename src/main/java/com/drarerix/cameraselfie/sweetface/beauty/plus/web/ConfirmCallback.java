/*
 * Dialog callback whose accept action reloads the page of the WebActivity reached through the
 * stored listener's activity field; refusing leaves the page unchanged.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import com.drarerix.came.util.CommonDialog;

/**
 * Handles confirm actions in {@link CommonDialog}.
 */
class ConfirmCallback implements CommonDialog.DialogCallback {

    final WebActivity.CommonWebListener owner;

    ConfirmCallback(WebActivity.CommonWebListener l) {
        owner = l;
    }

    @Override
    public void onAccept() {
        owner.activity.reloadPage();
    }

    @Override
    public void onRefuse() {
        // do nothing.
    }
}
