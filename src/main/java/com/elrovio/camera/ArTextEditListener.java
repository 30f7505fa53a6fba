package com.elrovio.camera;

class ArTextEditListener implements ArTextEditFragment.TextEditCallback {
    final ActivityCamera camera;

    ArTextEditListener(ActivityCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onTextConfirmed(String content) {
        // The fragment is closed before the text is applied. Cancel only closes it.
        camera.textEditFragment.dismiss();
        camera.cameraPresenter.applyText(content);
    }

    @Override
    public void onTextCancelled() {
        camera.textEditFragment.dismiss();
    }
}
