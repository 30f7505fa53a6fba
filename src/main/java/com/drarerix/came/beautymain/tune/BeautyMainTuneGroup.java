/*
 * Runs a per-frame AR beauty effect through ArRenderManager on top of the base group's textures
 * and framebuffers. The constructor creates the manager. onInit gives it view rects, a face limit
 * and one default makeup parameter. Each render rebinds the input texture, pushes size, rects,
 * orientation, aspect ratio and face data, and then draws with textures 1 and 2. Level, face-data
 * and render requests are wrapped in tasks and queued with runOnDraw. While the animating flag is
 * set, onDraw shows textures[2] directly, and drawFrame stretches each frame to at least 50 ms
 * before notifying the optional RenderListener.
 */
package com.drarerix.came.beautymain.tune;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.ArRenderManager;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.MakeupParamConverter;
import com.drarerix.came.util.common.MathUtils;

import java.nio.FloatBuffer;
import java.util.HashMap;

public class BeautyMainTuneGroup extends BaseArGroup {
    /**
     * Both rects are cached at the origin with the group's size, and their getters rebuild them
     * when width or height changes.
     */
    private Rect renderRect;
    private Rect previewRect;

    ArRenderManager arRenderer;

    /**
     * True only while super.drawFrame runs. It is volatile so other threads see the current value.
     */
    private volatile boolean rendering = false;

    /**
     * Written by setAnimating and read on every onDraw and drawFrame. It is volatile so a change
     * made from another thread reaches the next frame.
     */
    private volatile boolean animating = false;

    /**
     * Null until assigned, and passed as is to updateFaceData in onInit and on every render.
     */
    FaceData faceData;

    /**
     * One instance is reused by every renderAsync call.
     */
    private Runnable renderTask = new ArMainRenderTask(this);
    private RenderListener renderListener;


    public BeautyMainTuneGroup(Context context) {
        super(context, 3);
        arRenderer = new ArRenderManager(context);
    }

    private Rect getRenderRect() {
        // Reallocates only on a size change, so repeated calls at the same size return the same
        // object.
        if (renderRect == null || renderRect.width() != width || renderRect.height() != height) {
            renderRect = new Rect(0, 0, width, height);
        }
        return renderRect;
    }

    private Rect getPreviewRect() {
        if (previewRect == null || previewRect.width() != width || previewRect.height() != height) {
            previewRect = new Rect(0, 0, width, height);
        }
        return previewRect;
    }

    // Matches the current size to 3:4, 4:3, 16:9 or 9:16; 0:0 when none fits.
    private MTCamera.ImageSize getAspectRatio() {
        MTCamera.ImageSize imageSize = new MTCamera.ImageSize(0, 0);
        if (width == 0 || height == 0) {
            return imageSize;
        }
        // Example: 720x960 has a gcd of 240, which gives 3/4 = 0.75 and yields 3:4. 1080x1920
        // reduces to 9/16 = 0.5625 and yields 9:16.
        final int i = MathUtils.gcd(width, height);
        float h = width / i * 1.0f;
        float v = height / i;
        float ratio = h / v;
        int x;
        int y;

        double a = Math.abs(ratio - 0.75f);
        double b = Math.abs(ratio - 1.3333334f);
        double c = Math.abs(ratio - 1.7777778f);
        double d = Math.abs(ratio - 0.5625f);
        // The targets are tested in order and more than 0.1 apart, so at most one can fall within
        // the 0.05 tolerance.
        if (a < 0.05) {
            x = 3;
            y = 4;
        } else if (b < 0.05) {
            x = 4;
            y = 3;
        } else if (c < 0.05) {
            x = 16;
            y = 9;
        } else if (d < 0.05) {
            x = 9;
            y = 16;
        } else {
            x = 0;
            y = 0;
        }
        return new MTCamera.ImageSize(x, y);
    }

    final void renderEffectOnGLThread() {
        // Nothing is drawn and the textures are left as they were until the manager reports it is
        // ready.
        if (!arRenderer.isReady()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // The input texture is bound on unit 1 through the material controller before the AR draw
        // below, which reads textures[1].
        setTextureUnit(1);
        materialController.bindTexture(inputTexture, vertexBuffer, texCoordBuffer, true);
        checkGlError();
        // View rects are pushed again only when one is missing, empty or no longer matches the
        // current size, which covers a size that was zero at init.
        if (!isRectValid(renderRect) || !isRectValid(previewRect)
                || renderRect.width() != width || renderRect.height() != height
                || previewRect.width() != width || previewRect.height() != height) {
            // The getters rebuild the cached rects, so later frames find matching rects and skip
            // this call until the size changes again.
            arRenderer.setViewRects(getRenderRect(), getPreviewRect());
        }

        // Size, orientation, camera facing and aspect ratio are pushed on every frame; the
        // orientation and facing values are fixed constants here.
        arRenderer.setPreviewSize(width, height);
        arRenderer.setDeviceOrientation(1);
        arRenderer.setFrontCamera(true);
        arRenderer.setPreviewResolution(getAspectRatio());

        arRenderer.updateFaceData(faceData, width, height);

        arRenderer.updateCacheData();
        // textures[2], the second texture handed over here, is the one onDraw displays while
        // animating.
        arRenderer.drawFrame(textures[1], textures[2], width, height, frameBuffers[1], frameBuffers[2]);

        Debug.b("zdf", "renderEffectOnGLThread: " + (System.currentTimeMillis() - startTime) + "ms.");
    }


    public void renderAsync() {
        runOnDraw(renderTask);
    }


    public boolean isAnimating() {
        return animating;
    }

    public void refreshAnimation() {
        runOnDraw(new ArAnimationFrameTask(this));
    }


    /**
     * Each level setter captures its argument in a new task queued with runOnDraw, so the change
     * applies when that queue runs, not during the call.
     */
    public void setBeautyLevel(int level) {
        runOnDraw(new ArBeautyLevelTask(this, level));
    }

    public void setMakeupLevel(int level) {
        runOnDraw(new ArMakeupLevelTask(this, level));
    }

    @Override
    public void release() {
        // Base resources are released first, then the AR manager, whose release time is logged.
        super.release();
        if (arRenderer != null) {
            long startTime = System.currentTimeMillis();
            arRenderer.release();
            Debug.b("zdf", "Beauty main ar release: " + (System.currentTimeMillis() - startTime) + "ms.");
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The rects set here may be empty if the size is still zero; the per-frame rect check in
        // renderEffectOnGLThread pushes them again later.
        arRenderer.initContext(context);
        arRenderer.setActive(true);
        arRenderer.setViewRects(getRenderRect(), getPreviewRect());
        arRenderer.initialize();

        // The only configuration applied below is this single-entry map holding the converter's
        // default makeup parameter.
        HashMap<Integer, MakeupParam> map = new HashMap<>(1);
        map.put(144, MakeupParamConverter.defaultParam());
        arRenderer.setMaxFaceCount(5);
        arRenderer.updateFaceData(faceData, width, height);

        long startTime = System.currentTimeMillis();
        arRenderer.applyConfiguration(map, 5, "", false, 1.0f, 1.0f, null);
        Debug.b("zdf", "Load animation ar: " + (System.currentTimeMillis() - startTime) + "ms.");
    }

    @Override
    protected void onDraw() {
        checkGlError();
        // This only sets the clear colour, a light grey with the same alpha; nothing is cleared
        // here.
        GLES20.glClearColor(0.95294f, 0.95294f, 0.95294f, 0.95294f);
        // The length check guards the textures[2] access. When it fails, or when the group is not
        // animating, the base draw runs instead.
        if (animating && textures != null && textures.length > 2) {
            checkGlError();
            materialController.bindTexture(textures[2], vertexBuffer, texCoordBuffer);
        } else {
            super.onDraw();
        }
    }


    public void bindTextures(int media) {
        // The same texture id is bound onto units 0, 1 and 2, in that order, each time with the
        // shared vertex and texture-coordinate buffers.
        setTextureUnit(0);
        materialController.bindTexture(media, vertexBuffer, texCoordBuffer, true);
        setTextureUnit(1);
        materialController.bindTexture(media, vertexBuffer, texCoordBuffer, true);
        setTextureUnit(2);
        materialController.bindTexture(media, vertexBuffer, texCoordBuffer, true);
    }

    public void applyLevel(int level) {
        runOnDraw(new LevelApplyTask(this, level));
    }

    @Override
    public void drawFrame(final int texture, FloatBuffer texCoorBuffer, FloatBuffer texTransform) {

        long beginTime = System.currentTimeMillis();
        // The rendering flag brackets only the base draw, not the pacing sleep below.
        rendering = true;
        super.drawFrame(texture, texCoorBuffer, texTransform);
        rendering = false;
        long duration = System.currentTimeMillis() - beginTime;

        // While animating, each frame takes at least 50 ms.
        if (animating && duration < 50) {
            try {
                // Example: a 20 ms frame sleeps 30 ms. If the sleep is interrupted, the trace is
                // printed and the frame ends early.
                Thread.sleep(50 - duration);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The listener fires after every frame, whether or not the group is animating, and after
        // any sleep.
        if (renderListener != null) {
            renderListener.onRenderFinished();
        }
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setFaceData(FaceData faceData) {
        runOnDraw(new FaceDataUpdateTask(this, faceData));
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    private boolean isRectValid(Rect rect) {
        // Rects here are always created at 0,0, so a positive right and bottom means a non-empty
        // size.
        return rect != null && rect.right > 0 && rect.bottom > 0;
    }


    public interface RenderListener {
        void onRenderFinished();
    }
}
