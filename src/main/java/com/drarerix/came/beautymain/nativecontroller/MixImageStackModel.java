package com.drarerix.came.beautymain.nativecontroller;

import com.drarerix.came.beautymain.tune.AbsBaseScrawlGroup;

/**
 * One step of a MixImageStack: either a native step (a processed bitmap with its record) or an
 * OpenGL step (a brush stroke in a scrawl mode).
 */
public class MixImageStackModel {
    private final NativeBitmapStep nativeStep;
    private final AbsBaseScrawlGroup.ScrawlMode scrawlMode;

    static class NativeBitmapStep {
        final com.renvozo.core.types.NativeBitmap bitmap;
        final ImageStackModel model;

        NativeBitmapStep(com.renvozo.core.types.NativeBitmap bitmap, ImageStackModel model) {
            this.bitmap = bitmap;
            this.model = model;
        }
    }

    MixImageStackModel(NativeBitmapStep nativeStep) {
        this.nativeStep = nativeStep;
        this.scrawlMode = null;
    }

    MixImageStackModel(AbsBaseScrawlGroup.ScrawlMode scrawlMode) {
        this.nativeStep = null;
        this.scrawlMode = scrawlMode;
    }

    public boolean isGLStep() {
        return nativeStep == null;
    }

    public AbsBaseScrawlGroup.ScrawlMode getScrawlMode() {
        return scrawlMode;
    }

    public ImageStackModel getImageStackModel() {
        return nativeStep == null ? null : nativeStep.model;
    }

    NativeBitmapStep getNativeStep() {
        return nativeStep;
    }
}
