/*
 * Applies a caller-supplied frame image: setFrame stores it and marks the step applied, and commit
 * puts it into currentBitmap before the base commit. Neither effect hook renders anything; both
 * return false.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.types.NativeBitmap;

public class FrameProcessor extends BeautyStepController<Void, Void> {

    private static final String TAG = "FrameProcessor";

    private static final int THREAD_COUNT = 5;
    private static final String FRAME_DIR = ".FrameProcessor";

    private NativeBitmap frameBitmap;

    public FrameProcessor() {
        super(FRAME_DIR, THREAD_COUNT);
    }

    @Override
    protected boolean applyEffect(Void... para) {
        return false;
    }

    @Override
    protected boolean applyResultEffect(Void... para) {
        return false;
    }

    public void setFrame(NativeBitmap bitmap) {
        applied = true;
        this.frameBitmap = bitmap;
    }

    @Override
    public boolean runSecondary(Void... params) {
        return super.runSecondary(params);
    }

    @Override
    public boolean commit(boolean hasGuide, ImageStackModel model) {
        // Must run before super.commit, which works from currentBitmap; without a prior setFrame
        // this passes null.
        currentBitmap = frameBitmap;
        return super.commit(hasGuide, model);
    }

}
