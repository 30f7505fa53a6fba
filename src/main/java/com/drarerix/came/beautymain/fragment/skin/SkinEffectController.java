/*
 * Drives the skin-beauty GL filter for the editor preview. The constructor gives a new filter to
 * the tuning base class and primes it with the face data and the current image. After that, each
 * change of values, mode or source updates the filter and asks the surface view to render again.
 * Whether an effect is active is answered by the filter.
 */
package com.drarerix.came.beautymain.fragment.skin;

import android.content.Context;

import com.renvozo.core.types.FaceData;
import com.drarerix.came.beautymain.fragment.EffectCallback;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.widget.UpShowView;

import app.beauty.effect.GlTuneController;

public class SkinEffectController extends GlTuneController {

    private SkinBeautyFilter skinBeautyFilter;

    public SkinEffectController(Context context, MTGLSurfaceView glPreview, UpShowView beforeAfterView) {

        super(context, new SkinBeautyFilter(context), glPreview, beforeAfterView);
        // The cast matches the filter passed to super on the line above; any other type in
        // tuneGroup would throw ClassCastException.
        skinBeautyFilter = (SkinBeautyFilter) tuneGroup;

        FaceData faceData = nativeController.getFaceData();

        // Priming is skipped when the image is missing or recycled.
        if (hasValidImage()) {
            skinBeautyFilter.prepareFrame(faceData, bitmap.getImage());
        }
    }

    private boolean hasValidImage() {
        return bitmap.getImage() != null && !bitmap.getImage().isRecycled();
    }

    public void applySkinValues(final SkinValues values) {
        skinBeautyFilter.applyBeautyParams(values);
        surfaceView.requestRender();
    }

    @Override
    public boolean hasActiveEffect() {
        return skinBeautyFilter.hasBeautyEffect();
    }

    /**
     * Re-reads the inherited enhanced flag and the latest face data and image, so the filter
     * follows changes made since construction.
     */
    public void refresh() {

        skinBeautyFilter.setUseInternationalMode(enhanced);
        skinBeautyFilter.setSourceData(nativeController.getFaceData(), bitmap);

        surfaceView.requestRender();
    }


    public void applyBeautyState(EffectCallback callback) {
        skinBeautyFilter.setStateListener(callback);
    }

}
