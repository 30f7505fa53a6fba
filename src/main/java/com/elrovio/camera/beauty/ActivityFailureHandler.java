/*
 * Failure callback for the confirm activity; onFailed ignores its message.
 */
package com.elrovio.camera.beauty;

class ActivityFailureHandler {
    SelfieConfirmActivity activity;
    public void onFailed(int msgRes) {
    }
}
