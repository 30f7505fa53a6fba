/*
 * Applies a face-guided blur to camera frames through MTBlurAlongRender. onStopPreview builds that
 * renderer with a custom blur type and enables it when flipped is set, and setFlipped keeps the
 * two in step afterward. Each detected face is converted into a reused JNI face holder and handed
 * on, and the frame renderer draws only while a blur renderer exists and flipped is set.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.gl.engine.render.RenderPipeline;
import com.renvozo.render.MTBlurAlongRender;
import com.elrovio.camera.face.FaceDataConverter;

public class BlurRender extends BaseCameraRenderer {

    /**
     * Null until onStopPreview creates it; every other use checks for null first.
     */
    @Nullable
    private MTBlurAlongRender mBlurRender;

    private final BlurTextureRenderer mRenderer = new BlurTextureRenderer();

    /**
     * Reused for every face frame instead of allocating a new holder.
     */
    private MTFilterFaceDataJNI mFaceDataJni = new MTFilterFaceDataJNI();

    /**
     * Mirrors the new state into the blur renderer so its enable flag follows flipped.
     */
    @Override
    public void setFlipped(boolean flipped) {
        super.setFlipped(flipped);
        if (mBlurRender != null) {
            mBlurRender.setBlurAlongEnabled(flipped);
        }
    }

    @Override
    public void onStopPreview() {
        super.onStopPreview();
        // Type and enable state are set right after creation, so a renderer built while flipped is
        // off starts disabled.
        mBlurRender = new MTBlurAlongRender();
        mBlurRender.applyCustomBlur();
        mBlurRender.setBlurAlongType(MTBlurAlongRender.BlurAlongType.Blur_Custom, 0);
        mBlurRender.setBlurAlongEnabled(isFlipped());
    }

    /**
     * Face detection is requested whenever flipped is set, even before a blur renderer exists.
     */
    @Override
    public boolean isFaceDetectionEnabled() {
        return flipped;
    }

    private BlurRender(@NonNull Builder builder) {
        super(builder.mContext, builder.mCameraConfig, builder.mEnabled);

    }


    /**
     * Face data is dropped when no blur renderer exists yet or none is passed.
     */
    @Override
    public void onFaceDataDetected(@Nullable MTFaceData faceData) {
        super.onFaceDataDetected(faceData);
        if (mBlurRender != null && faceData != null) {
            FaceDataConverter.convert(faceData.getFaceFeautures(), mFaceDataJni, faceData.getDetectWidth(), faceData.getDetectHeight(), false);
            mBlurRender.setFaceData(mFaceDataJni);
        }
    }

    /**
     * Starts disabled unless setEnabled(true) is called; setEnabled returns the builder for
     * chaining.
     */
    public static class Builder {
        private EngineManager mCameraConfig;
        private Context mContext;
        private boolean mEnabled = false;

        public Builder(Context context, EngineManager cameraConfig) {
            mContext = context;
            mCameraConfig = cameraConfig;
        }

        public BlurRender.Builder setEnabled(boolean enabled) {
            mEnabled = enabled;
            return BlurRender.Builder.this;
        }

        public BlurRender build() {
            return new BlurRender(Builder.this);
        }
    }

    @Override
    public RenderPipeline.FrameRenderer getRenderConfig() {
        return mRenderer;
    }

    public class BlurTextureRenderer implements RenderPipeline.FrameRenderer {

        @Override
        public String getRendererId() {
            return "MTBlurRenderer";
        }

        @Override
        public String getRendererName() {
            return "MTBlurRenderer";
        }

        /**
         * Always reports enabled, but render() still passes the texture through unless a renderer
         * exists and flipped is set.
         */
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public String toString() {
            return "MTBlurRenderer";
        }

        /**
         * Otherwise hands targetTexId back without drawing.
         */
        @Override
        public int render(int texType, int texId, int targetTexId, int frameWidth, int frameHeight, int cameraOrientation) {

            if (mBlurRender != null && flipped) {
                return mBlurRender.renderToTexture(texType, targetTexId, texId, frameWidth, frameHeight, cameraOrientation);
            } else {
                return targetTexId;
            }
        }
    }
}
