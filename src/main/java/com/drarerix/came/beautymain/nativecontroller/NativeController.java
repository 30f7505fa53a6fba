package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.beautyplus.imageproc.MTlabImageAiEnhance;

import app.beauty.ai.model.ModelFileHelper;

/**
 * AI enhancement of the picture: the general enhance model makes an enhanced copy of the working
 * picture once; the tool mixes it over the picture by its slider and hands the mix back as the
 * result.
 */
public class NativeController extends BeautyStepController<Float, Void> {

    private static final String FEATURE_DIR = ".AIEnhance";
    private static final int THREAD_COUNT = 5;

    private NativeBitmap enhancedBitmap;
    private boolean failed;

    public NativeController() {
        super(FEATURE_DIR, THREAD_COUNT);
    }

    /** Makes the enhanced copy of the working picture at the given strength (0 to 1). */
    @Override
    protected boolean applyEffect(Float... params) {
        if (currentBitmap == null || currentBitmap.isRecycled()) {
            failed = true;
            return false;
        }
        NativeBitmap enhanced = currentBitmap.copy();
        try {
            String modelDir = ModelFileHelper.getModelDir(BaseApplication.getApplication()).getAbsolutePath();
            MTlabImageAiEnhance enhancer = new MTlabImageAiEnhance(modelDir, MTlabImageAiEnhance.EnhanceType.TYPE_GENERATE, false);
            failed = !enhancer.processNativeBitmap(enhanced, params.length > 0 ? params[0] : 1f);
        } catch (Throwable e) {
            Debug.c(e);
            failed = true;
        }
        if (failed) {
            enhanced.recycle();
            return false;
        }
        if (enhancedBitmap != null && !enhancedBitmap.isRecycled()) {
            enhancedBitmap.recycle();
        }
        enhancedBitmap = enhanced;
        return true;
    }

    @Override
    protected boolean applyResultEffect(Void... params) {
        return false;
    }

    /** Runs the model; the working picture itself stays as it is until setResultBitmap. */
    public boolean enhance(float strength) {
        return applyEffect(strength);
    }

    public NativeBitmap getEnhancedBitmap() {
        return enhancedBitmap;
    }

    /** A fresh copy of the working picture, for the mix to be drawn into. */
    public NativeBitmap getProcessBitmap() {
        return currentBitmap == null ? null : currentBitmap.copy();
    }

    public boolean shouldShowError() {
        return failed;
    }

    public void setResultBitmap(NativeBitmap result) {
        if (result == null || result == currentBitmap) {
            return;
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = result;
    }

    /** Only a modified picture is handed on by commit. */
    public void setModified(boolean modified) {
        applied = modified;
    }

    @Override
    public void release() {
        if (enhancedBitmap != null && !enhancedBitmap.isRecycled()) {
            enhancedBitmap.recycle();
        }
        super.release();
    }
}
