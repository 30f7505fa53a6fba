/*
 * Relays the AR text edit dialog's result to the camera. Both outcomes dismiss the shared text
 * edit fragment, and only completion passes the entered text to the presenter.
 */
package com.elrovio.camera;

class ArTextEditListener implements ArTextEditFragment.EditCallback {
    final ActivityCamera camera;

    ArTextEditListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onComplete(String content) {
        camera.textEditFragment.dismiss();
        camera.cameraPresenter.applyText(content);
    }

    @Override
    public void onCancel() {
        camera.textEditFragment.dismiss();
    }
}
