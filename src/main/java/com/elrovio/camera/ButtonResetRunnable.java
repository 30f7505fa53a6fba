/*
 * Returns a CameraButton to its reset state: it sets state 5, resets the press animation, notifies
 * the listener and redraws.
 */
package com.elrovio.camera;

class ButtonResetRunnable implements Runnable {

    final CameraButton button;

    ButtonResetRunnable(CameraButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Removing queued resets first keeps an earlier-posted reset from running again after this
        // one.
        button.handler.removeCallbacks(button.resetRunnable);
        button.state = 5;
        button.pressAnimator.reset();
        if (button.listener != null) {
            button.listener.onStateReset();
        }
        button.invalidate();
    }
}
