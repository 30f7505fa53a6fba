package com.drarerix.came.beautymain.fragment.skin;

import android.content.Context;

import com.renvozo.core.types.FaceData;
import com.drarerix.came.beautymain.fragment.EffectCallback;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.widget.UpShowView;

import app.beauty.effect.GlTuneController;

public class SkinEffectController extends GlTuneController {

    private SkinBeautyFilter renderer2;

    public SkinEffectController(Context context, MTGLSurfaceView glPreview, UpShowView beforeAfterView) {

        super(context, new SkinBeautyFilter(context), glPreview, beforeAfterView);
        renderer2 = (SkinBeautyFilter) tuneGroup;

        FaceData faceData = nativeController.getFaceData();

        if (hasValidImage()) {
            renderer2.prepareFrame(faceData, bitmap.getImage());
        }
    }

    private boolean hasValidImage() {
        return bitmap.getImage() != null && !bitmap.getImage().isRecycled();
    }

    public void applySkinValues(final SkinValues values) {
        renderer2.applyBeautyParams(values);
        surfaceView.requestRender();
    }

    @Override
    public boolean hasActiveEffect() {
        return renderer2.hasBeautyEffect();
    }

    public void refresh() {

        renderer2.setUseInternationalMode(enhanced);
        renderer2.setSourceData(nativeController.getFaceData(), bitmap);

        surfaceView.requestRender();
    }


    public void applyBeautyState(EffectCallback callback) {
        renderer2.setStateListener(callback);
    }

}
