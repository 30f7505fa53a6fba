/*
 * Connects EyeProcessor to GlTuneController: it constructs the processor for the base class and
 * keeps a typed reference to it. Each face-data or parameter update is followed by a render
 * request, and hasActiveEffect delegates to the shared EyeParams.
 */
package com.drarerix.came.beautymain.fragment.eye;

import android.content.Context;

import app.beauty.effect.GlTuneController;
import com.drarerix.came.beautymain.fragment.EffectCallback;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.widget.UpShowView;

public class EyeRenderController extends GlTuneController {

    private EyeProcessor processor;

    public EyeRenderController(Context context, MTGLSurfaceView glSurfaceView, UpShowView previewCanvas) {
        super(context, new EyeProcessor(context), glSurfaceView, previewCanvas);
        // tuneGroup is the EyeProcessor just passed to super.
        processor = (EyeProcessor) tuneGroup;
    }

    public void setEyeParams(EyeParams params) {
        processor.setParams(params);
        surfaceView.requestRender();
    }

    @Override
    public boolean hasActiveEffect() {
        return processor.hasEffect();
    }

    public void applyEyeEffect() {
        // Face data comes from the native controller and the bitmap from the base class; this must
        // precede setEyeParams.
        processor.setFaceData(nativeController.getFaceData(), bitmap);
        surfaceView.requestRender();
    }

    public void setCompletionListener(EffectCallback effectCallback) {
        processor.setListener(effectCallback);
    }
}
