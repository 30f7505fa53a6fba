/*
 * Forwards zoom listener events to the view unchanged: the start value goes to showDebugInfo and
 * the end value goes to setZoomLevel.
 */
package com.elrovio.camera.mvp.gesture;

/**
 * 相机放大回调
 */
class ZoomCallback implements CameraContract.CameraController.ZoomListener {
    final CameraPresenter presenter;

    ZoomCallback(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onZoomStart(int zoomValue) {
        presenter.view.showDebugInfo(zoomValue);
    }

    @Override
    public void onZoomEnd(int zoomValue) {
        presenter.view.setZoomLevel(zoomValue);
    }
}
