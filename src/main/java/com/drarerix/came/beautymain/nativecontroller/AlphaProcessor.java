/*
 * Lets a caller supply a finished alpha image instead of computing one: setBitmap stores it,
 * setAlphaEnabled drives the inherited applied flag, and commit swaps the stored bitmap into
 * currentBitmap just before the base commit. Both effect hooks return false, so nothing is
 * rendered here.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.log.FileUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.File;

public class AlphaProcessor extends BeautyStepController<Float, Void> {

    private static final String FEATURE_NAME = ".SimpleAlpha";

    private static final int THREAD_COUNT = 5;

    private NativeBitmap alphaBitmap;

    public AlphaProcessor() {
        super(FEATURE_NAME, THREAD_COUNT);
    }

    public void setBitmap(NativeBitmap alphaBitmap) {
        this.alphaBitmap = alphaBitmap;
    }

    public void setAlphaEnabled(boolean alphaEnabled) {
        this.applied = alphaEnabled;
    }

    @Override
    protected boolean applyEffect(Float... para) {
        return false;
    }

    @Override
    protected boolean applyResultEffect(Void... para) {
        return false;
    }

    @Override
    public void release() {
        FileUtils.deleteDirectory(new File(AppPaths.getFilterTmpDir()), true);
        super.release();
    }

    @Override
    public boolean commit(boolean hasGuide, ImageStackModel model) {
        // Must come before super.commit, which reads currentBitmap; if setBitmap was never called,
        // currentBitmap becomes null here.
        currentBitmap = alphaBitmap;
        return super.commit(hasGuide, model);
    }

}
