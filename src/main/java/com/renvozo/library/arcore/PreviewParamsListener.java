/*
 * Receives the result of the ArCore support check and tries to open the ArCore camera only when it
 * is supported; an unsupported result is ignored.
 */
package com.renvozo.library.arcore;

/**
 * 监听AR相机支持性检测结果
 */
class PreviewParamsListener implements ArCoreSessionManager.SupportCallback {
    final ArCoreCameraImpl camera;

    PreviewParamsListener(ArCoreCameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void onSupportChecked(boolean supported) {
        if (supported) {
            camera.tryOpenArCoreCamera();
        }
    }
}
