/*
 * Static hooks that accept a step listener and do nothing with it.
 */
package com.elrovio.camera.movingaverage;

public final class SeekBarListenerStubs {

    public static void primeStepListener(MvSeekBar.StepListener listener) {
    }

    public static void releaseStepListener(MvSeekBar.StepListener listener) {
    }
}
