/*
 * Connects the fast-capture manager's state to a UI callback and gates capture on an enabled flag.
 * The constructor subscribes the instance to the default EventBus. CaptureEvent types received on
 * the main thread are mapped to callback methods. unregister() must be called to end the
 * subscription. Photos are forwarded to the shared FastCaptureManager singleton through
 * dispatchPhoto().
 */
package com.elrovio.camera.mvp.ar;

import com.elrovio.camera.fastcapture.FastCaptureManager;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.fastcapture.event.CaptureEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍摄状态控制中心
 */
public class CaptureStateController {

    /**
     * Only onCaptureStarted, onCaptureFinished and onError are called from this class.
     */
    public interface CaptureCallback {
        void onCaptureStarted();
        void onCaptureFinished();
        void onPreviewReady();
        void onPreviewStop();
        void onError();
    }

    /**
     * No-op implementation so a caller can override only the events it needs.
     */
    public static class EmptyCaptureCallback implements CaptureCallback {

        @Override
        public void onCaptureStarted() {

        }

        @Override
        public void onCaptureFinished() {

        }

        @Override
        public void onPreviewReady() {
        }

        @Override
        public void onPreviewStop() {

        }

        @Override
        public void onError() {

        }
    }

    private FastCaptureManager cameraManager = FastCaptureManager.getInstance();
    private CaptureCallback callback;
    private boolean enabled;

    public CaptureStateController(CaptureCallback callback) {
        this.callback = callback;
        // Registration happens here, so each instance stays subscribed until unregister() is
        // called.
        EventBus.getDefault().register(this);
    }

    /***
     * 设置控制中心是否可用
     * @return 状态是否发生改变
     */
    public boolean setEnabled(boolean enabled) {
        // Calling setEnabled(true) twice returns true the first time and false the second.
        boolean changed = enabled != this.enabled;
        this.enabled = enabled;
        return changed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /***
     * @return 当前拍摄状态下，相机是否可用
     */
    public boolean isReady() {
        // The non-short-circuit & means isAvailable() is queried even when the controller is
        // disabled.
        return enabled & cameraManager.isAvailable();
    }

    public boolean isCameraRunning() {
        return cameraManager.isRunning();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureEvent event) {
        // A null callback drops every event.
        if (callback == null) return;
        if (event != null) {
            // Type 1 means started, 2 finished and 3 error. Any other type is ignored.
            switch (event.getType()) {
                case 1:
                    callback.onCaptureStarted();
                    break;
                case 2:
                    callback.onCaptureFinished();
                    break;
                case 3:
                    callback.onError();
                    break;
            }
        }
    }

    public void dispatchPhoto(SelfiePhotoData photoData) {
        if (cameraManager != null) {
            cameraManager.capture(photoData);
        }
    }


    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
