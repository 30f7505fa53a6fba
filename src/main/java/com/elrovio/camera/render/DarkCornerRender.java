/*
 * Adds a dark-corner effect to camera frames. onStopPreview creates the effect object, loads its
 * dark-corner data and enables it when flipped is set; setFlipped keeps it in step, and
 * loadConfigAsync posts a style change to the render thread. The frame renderer draws only while
 * the object exists and flipped is set.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.gl.engine.render.RenderPipeline;

public class DarkCornerRender extends BaseCameraRenderer {

    /**
     * Null until onStopPreview creates it; package-visible so ConfigLoadTask can reach it when it
     * runs.
     */
    @Nullable
    com.renvozo.render.DarkCornerRender mDarkCornerRender;

    private final DarkCornerTextureRenderer mRenderer = new DarkCornerTextureRenderer();

    @Override
    public void setFlipped(boolean flipped) {
        super.setFlipped(flipped);
        if (mDarkCornerRender != null) {
            mDarkCornerRender.setDarkEnabled(flipped);
        }
    }


    /**
     * Posts nothing while no effect object exists; the task reads the field when it runs on the
     * render thread, not at post time.
     */
    @WorkerThread
    void loadConfigAsync(String configPath) {
        if (mDarkCornerRender != null) {
            runOnRenderThread(new ConfigLoadTask(this, configPath));
        }
    }

    @Override
    public void onStopPreview() {
        super.onStopPreview();
        // Dark-corner data is loaded before the enable flag is set from flipped.
        mDarkCornerRender = new com.renvozo.render.DarkCornerRender();
        mDarkCornerRender.loadDarkCorner();
        mDarkCornerRender.setDarkEnabled(isFlipped());
    }

    private DarkCornerRender(Builder builder) {
        super(builder.mContext, builder.mCameraConfig, builder.mEnabled);

    }

    @Override
    public RenderPipeline.FrameRenderer getRenderConfig() {
        return mRenderer;
    }

    public class DarkCornerTextureRenderer implements RenderPipeline.FrameRenderer {

        @Override
        public String getRendererId() {
            return "MTDarkCornerRenderer";
        }

        @Override
        public String getRendererName() {
            return "MTDarkCornerRenderer";
        }

        /**
         * Always reports enabled, yet render still passes the texture through unless the object
         * exists and flipped is set.
         */
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public String toString() {
            return "MTDarkCornerRenderer";
        }

        /**
         * Without an effect object or with flipped off, targetTexId comes back without drawing.
         */
        @Override
        public int render(int texType, int texId, int targetTexId, int frameWidth, int frameHeight, int cameraOrientation) {

            if (mDarkCornerRender != null && flipped) {
                return mDarkCornerRender.renderToTexture(texType, targetTexId, texId, frameWidth, frameHeight, cameraOrientation);
            } else {
                return targetTexId;
            }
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

        public DarkCornerRender.Builder setEnabled(boolean enabled) {
            mEnabled = enabled;
            return DarkCornerRender.Builder.this;
        }

        public DarkCornerRender build() {
            return new DarkCornerRender(Builder.this);
        }
    }
}
