/*
 * Receives the movie processor's effect result and handles it on the UI thread. It first clears
 * the controller's processing flag and the loading indicator.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

class ProcessCallback implements MovieProcessor.EffectCallback {

    final BeautyController owner;

    ProcessCallback(BeautyController params) {
        this.owner = params;
    }

    @Override
    public void onEffectReady(Bitmap preview, Bitmap bitmap) {
        owner.activity.runOnUiThread(() -> {
            owner.processing = false;
            owner.view.hideLoading();
            // A null result bitmap leaves only a panel refresh. Otherwise the optional preview is
            // set when present, the image is shown, and saving is disabled.
            if (bitmap == null) {
                owner.view.refreshPanel();
                return;
            }
            if (preview != null) {
                owner.view.setPreview(preview);
            }
            owner.view.showImage(bitmap);
            owner.view.setSaveEnabled(false);
        });
    }
}
