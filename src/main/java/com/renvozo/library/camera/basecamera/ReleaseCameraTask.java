/*
 * Releases the held legacy camera and then calls onCameraReleased. If either step throws, the
 * exception is printed and reported as CLOSE_CAMERA_ERROR.
 */
package com.renvozo.library.camera.basecamera;

/**
 * ReleaseCameraTask 是释放 camera 时所要执行的任务
 * 如果 camera 是 null，那么忽略
 */
class ReleaseCameraTask implements Runnable {
    final BaseCameraImpl cameraImpl;

    ReleaseCameraTask(BaseCameraImpl cameraImpl) {
        this.cameraImpl = cameraImpl;
    }

    @Override
    public void run() {
        if (cameraImpl.camera != null) {
            try {
                cameraImpl.camera.release();
                // This call runs only after release returns normally, so it is skipped when
                // release throws.
                cameraImpl.onCameraReleased();
            } catch (Exception e) {
                e.printStackTrace();
                cameraImpl.notifyCameraError("CLOSE_CAMERA_ERROR");
            }
        }
    }
}
