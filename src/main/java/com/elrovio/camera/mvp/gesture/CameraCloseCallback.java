/*
 * State listener that only refreshes the view's picture panel when the operation finishes, whether
 * or not it succeeded; start and cancel events are ignored.
 */
package com.elrovio.camera.mvp.gesture;

import com.elrovio.camera.CameraStateHelper;

class CameraCloseCallback implements CameraStateHelper.CameraStateListener {
    final CameraPresenter presenter;

    CameraCloseCallback(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onFinish(boolean success) {
        presenter.view.refreshPicturePanel();
    }

    @Override
    public void onCancel(boolean fromRecord) {
        
    }
}
