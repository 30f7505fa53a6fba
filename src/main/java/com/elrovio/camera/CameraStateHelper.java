package com.elrovio.camera;

/**
 * Holds the listener through which a dialog that the camera screen opens over the preview (a
 * filter group to download or buy) reports back.
 */
public final class CameraStateHelper {

    private CameraStateHelper() {
    }

    /**
     * Told when the dialog starts, when it finishes (success: the content may be used), and when
     * it is cancelled.
     */
    public interface CameraStateListener {
        void onStart();

        void onFinish(boolean success);

        void onCancel(boolean fromRecord);
    }
}
