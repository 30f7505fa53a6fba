package com.elrovio.camera.widget;

/**
 * Starts the delayed fade of a shown breath text after its visibility change has been laid out.
 */
class BreathTextStarter implements Runnable {

    final BreathTextView view;

    BreathTextStarter(BreathTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setAlpha(1f);
        view.fadeOutDelayed(2000);
    }
}
