/*
 * Draws each processed frame's texture onto a window surface and swaps it to the display. The
 * window surface is created only once both a GL context (onFrame) and a target surface
 * (setSurface) are present. It is released by onDestroySurface or reset. For each frame, process
 * checks the enabled flag and the surface, offsets the drawing from the frame's valid rect, builds
 * the texture matrix from orientation and the frame's rotation, then draws and swaps. The inner
 * TextureSizeState decides per frame whether a pending target-size change has settled while crop
 * mode is on; when it has, the shutter listeners fire once.
 */
package com.renvozo.library.camera.component.preview;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.support.annotation.MainThread;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.gl.core.GlConstants;
import com.renvozo.library.gl.engine.FrameInput;
import com.renvozo.library.render.engine.Size;
import com.renvozo.library.render.core.TextureTransform;
import com.renvozo.library.render.core.annotation.SurfaceTarget;
import com.renvozo.library.gl.engine.process.data.FrameData;
import com.renvozo.library.processor.FrameProcessor;
import com.renvozo.library.render.producer.CaptureCallbacks;
import com.renvozo.library.gl.egl.EglHelper;
import com.renvozo.library.gl.egl.WindowSurface;
import com.renvozo.library.camera.support.DeviceModelUtil;
import com.renvozo.library.render.util.TextureMatrixUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Draws the output texture onto the preview display surface.
 */
public class ScreenTextureOutputReceiver extends FrameProcessor {
    private static final String TAG = "ScreenTextureOutputReceiver";

    /**
     * One-element array refilled with the current texture id on every frame, so draw needs no new
     * array per frame.
     */
    private int[] textureIds = new int[1];

    private WindowSurface displaySurface;//preview默认显示到手机
    private EglHelper eglCore;
    /**
     * Target surface given to WindowSurface. reset keeps it, so a later onFrame with a new GL
     * context can build a window surface on it again.
     */
    private Object surface;
    /**
     * Number of frames cleared since the current window surface was created. tryInitWindowSurface
     * resets it to 0, and process stops clearing once it reaches 2.
     */
    private int clearCount;

    private final TextureTransform textureTransform = new TextureTransform();

    /**
     * setScreenSize replaces the whole object instead of mutating it, so updateViewport's local
     * copy always holds a matching width and height.
     */
    private volatile Size screenSize = new Size();
    private float[] textureMatrix = GlConstants.TEXTURE_MATRIX;//与OpenGL相关的矩阵
    /**
     * Default orientation. It is combined with each frame's rotation in computeTextureMatrix and
     * is changed only by setOrientation.
     */
    private int orientation = 1;
    /**
     * Listeners are called from process, on the thread that draws frames.
     */
    private List<CaptureCallbacks.ShutterCallback> frameListeners = new ArrayList<>();

    private final TextureSizeState sizeState = new TextureSizeState();

    /**
     * Read first in process, where false skips the frame. isEnabled does not read this flag.
     */
    private volatile boolean enabled = true;

    /**
     * With cropTexture the texture is drawn at the origin. Otherwise it is shifted so the valid
     * rect's left edge and bottom edge, given as fractions of the screen, land on the origin.
     */
    private void updateViewport(boolean cropTexture, RectF rect) {
        Size size = this.screenSize;
        if (cropTexture) {
            this.textureTransform.translateX = 0;
            this.textureTransform.translateY = 0;
        } else {
            // Example: screen 1000x2000 with rect left 0.1 and bottom 0.9 gives translateX =
            // -round(100) = -100 and translateY = -round(0.1 * 2000) = -200.
            this.textureTransform.translateX = -Math.round(rect.left * size.width);
            this.textureTransform.translateY = -Math.round((1 - rect.bottom) * size.height);
        }
        this.textureTransform.width = size.width;
        this.textureTransform.height = size.height;
    }

    /**
     * 更新纹理矩阵
     */
    private void updateTransform(int rotation) {
        textureMatrix = TextureMatrixUtil.computeTextureMatrix(orientation, rotation);
    }

    /**
     * Called under the instance lock from both onFrame and setSurface, so whichever of the context
     * and the surface arrives second creates the window surface. An existing display surface is
     * kept as is.
     */
    private void tryInitWindowSurface() {
        if (surface == null || eglCore == null) {
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "[LifeCycle]tryIniWindowSurface but not all params ready");
            }
            return;
        }
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "[LifeCycle]tryIniWindowSurface");
        }
        if (displaySurface == null) {
            displaySurface = new WindowSurface(eglCore, surface, false);
            // sizeState compares this same surface's size against the target in matchesWindowSize.
            sizeState.setWindowSurface(displaySurface);
            displaySurface.isValid();
            // Each new surface restarts the count of first-frame clears done in process.
            clearCount = 0;
        }
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "[LifeCycle] preview prepare end prepare preview step(3/4)");
        }
    }

    /**
     * Turns crop mode off before calling listeners. checkOutputTexture then returns false on later
     * frames, so no further round of onShutter fires until setCropTexture(true) is called again.
     */
    private void notifyFrameListeners() {
        setCropTexture(false);
        for (int i = 0, count = frameListeners.size(); i < count; i++) {
            CaptureCallbacks.ShutterCallback listener = frameListeners.get(i);
            listener.onShutter();
        }
    }

    /**
     * Set screen size.
     */
    public void setScreenSize(int width, int height) {
        screenSize = new Size(width, height);
        sizeState.setScreenSize(screenSize);
    }

    /**
     * Set current crop rect.
     */
    public void setValidRect(RectF validRect) {
        sizeState.setValidRect(validRect);
    }

    /**
     * Add frame listeners, the listeners will receive an onShutter callback once a cropped output texture
     * matches the expected size.
     */
    public void addFrameListener(CaptureCallbacks.ShutterCallback listener) {
        frameListeners.add(listener);
    }

    @Override
    public void onFrame(EglHelper eglCore) {
        // Synchronized like setSurface, onDestroySurface and reset, so window-surface creation and
        // release never interleave.
        synchronized (this) {
            this.eglCore = eglCore;
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "[LifeCycle]onPrepareGLContext eglCore:" + (this.eglCore != null)
                        + ",surface:" + (this.surface != null));
            }
            tryInitWindowSurface();
        }
    }

    /**
     * Sets the surface to display on and initializes the window surface once the GL context is ready.
     */
    @SurfaceTarget
    public void setSurface(Object surface) {
        synchronized (this) {
            this.surface = surface;
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "[LifeCycle]onPrepareGLContext eglCore:" + (this.eglCore != null)
                        + ",surface:" + (this.surface != null));
            }
            tryInitWindowSurface();
        }
    }

    @MainThread
    public void onDestroySurface(Object surface, boolean successFul) {
        synchronized (this) {
            // The window surface is released only when the caller reports success; otherwise it is
            // kept.
            if (successFul && displaySurface != null) {
                if (CameraLog.isDebug()) {
                    CameraLog.d(TAG, "[LifeCycle]onDestroySurface release surface success ， stop preview step(3/4)");
                }
                displaySurface.release();
                displaySurface = null;
            }

            // The reference is cleared only if it is the same object, so a late destroy for an
            // older surface leaves a newer one in place.
            if (this.surface == surface) {
                this.surface = null;
            }
            // Sets the target to 0x0 but leaves the pending sizeChanged flag as it is.
            sizeState.resetTargetSize();
        }
    }

    /**
     * Package-private switch. Passing true arms the one-shot shutter notification checked in
     * checkOutputTexture.
     */
    void setCropTexture(boolean crop) {
        sizeState.setCropTexture(crop);
    }

    @Override
    public boolean process(FrameInput renderContext, FrameData outputFrame, int textureId) {
        if (!enabled) {
            return false;
        }
        if (displaySurface == null) {
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "onOutPutTexture: mDisplaySurface is null!");
            }
            return false;
        }
        // Evaluated before drawing, but the listeners are notified only after swapBuffers, so the
        // matching frame is already on screen when onShutter runs.
        boolean sizeChanged = sizeState.checkOutputTexture(outputFrame);
        // When the device model check fails, no clear happens and clearCount stays at 0.
        boolean clearAllowed = DeviceModelUtil.isNotExcludedModel();
        // clear the default framebuffer for the first two frames
        if (clearCount < 2 && clearAllowed) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            clearCount++;
        }
        // Uses the frame's own isCropTextureForOutput flag, not the crop flag held in sizeState.
        updateViewport(outputFrame.isCropTextureForOutput, outputFrame.validRect);
        // Must follow updateViewport, because the matrix is rebuilt from the translate and size
        // fields that call just set.
        textureTransform.updateMatrix();
        // Recomputed on every frame because the rotation arrives with each frame.
        updateTransform(outputFrame.rotation);
        float[] matrix = this.textureMatrix;
        textureIds[0] = textureId;

        renderContext.getOutputSource().draw(
                GlConstants.VERTEX_COORDS,
                GlConstants.TEXTURE_COORDS,
                textureIds,
                GLES20.GL_TEXTURE_2D, 0,
                GlConstants.MVP_MATRIX,
                matrix);
        displaySurface.swapBuffers();
        if (sizeChanged) {
            notifyFrameListeners();
        }
        return true;
    }

    @Override
    public String getName() {
        return "ScreenTextureOutputReceiver";
    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 设置需要输出的目标大小，该大小应该与实际设置到SurfaceView或者TextureView的大小一致
     */
    public void setTargetSize(int width, int height) {
        sizeState.setTargetSize(width, height);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        // Reports whether a window surface exists and is valid. The flag set by setEnabled is not
        // consulted here.
        WindowSurface surface = displaySurface;
        if (surface != null) {
            return surface.isValid();
        }
        return false;
    }

    @Override
    public void reset() {
        // Drops the window surface and the GL context reference but keeps surface, so the next
        // onFrame rebuilds on the same target.
        if (CameraLog.isDebug()) {
            CameraLog.d(TAG, "[LifeCycle]onReleaseGLContext");
        }
        synchronized (this) {
            if (displaySurface != null) {
                if (CameraLog.isDebug()) {
                    CameraLog.d(TAG, "[LifeCycle]onReleaseGLContext release surface success " +
                            "stop preview step(3/4)");
                }
                displaySurface.release();
                displaySurface = null;
            }
            eglCore = null;
        }
    }

    /**
     * Holds the screen size, valid rect, target size and crop flag, each set from other threads
     * under its own lock. checkOutputTexture reads them on the draw path.
     */
    private class TextureSizeState {
        private volatile boolean cropTexture;
        private ReadWriteLock cropLock = new ReentrantReadWriteLock();
        private final RectF validRect = new RectF();
        private final Size screenSize = new Size();
        private ReadWriteLock screenLock = new ReentrantReadWriteLock();
        private ReadWriteLock rectLock = new ReentrantReadWriteLock();
        private Size targetSize = new Size();
        private WindowSurface windowSurface;
        /**
         * Set by setTargetSize and cleared only once a frame matches both the window size and the
         * expected texture shape.
         */
        private AtomicBoolean sizeChanged = new AtomicBoolean();

        /**
         * check if the given textureSize is desired by the output surface
         * 检查给定输出的图片分辨率与surface中 是否匹配
         *
         * @return true if desired
         */
        private boolean checkTexture(int textureWidth, int textureHeight, boolean isCropTextureForOutput,
                                     RectF currentValidRect, float targetRatio) {
            Size size = getScreenSize();
            RectF rectF = getValidRect();
            float screenRatio = aspectRatio(size.width, size.height);
            float textureRatio = aspectRatio(textureWidth, textureHeight);
            boolean result;
            // Example: a 1080x2340 screen gives a ratio of about 2.167. A 1080x1920 texture gives
            // about 1.778, a difference of 0.39, which is over 0.1, so it fails. A 1080x2340
            // texture with a 1080x2340 target passes.
            if (isCropTextureForOutput) {
                result = Math.abs(screenRatio - textureRatio) <= 0.1 && Math.abs(screenRatio - targetRatio) <= 0.1;
            } else {
                // RectF.equals compares the four edges exactly, so the stored rect must equal the
                // frame's rect exactly.
                result = Math.abs(screenRatio - textureRatio) <= 0.1 && rectF.equals(currentValidRect);
            }
            if (!result && CameraLog.isDebug()) {
                CameraLog.w(TAG, "The texture is not desired,textureSize:" + textureWidth + "x" + textureHeight
                        + ",isCropTextureForOutput:" + isCropTextureForOutput
                        + ",validRect:" + rectF + ",currentValidRect:" + currentValidRect);
            }
            return result;
        }

        /**
         * Divides the longer side by the shorter, so 1920x1080 and 1080x1920 both give about
         * 1.778. A 0x0 size gives NaN, which makes every ratio comparison in checkTexture false.
         */
        private float aspectRatio(int width, int height) {
            float w, h;
            if (width >= height) {
                w = width;
                h = height;
            } else {
                w = height;
                h = width;
            }
            return w / h;
        }

        private boolean isCropEnabled() {
            cropLock.readLock().lock();
            try {
                return cropTexture;
            } finally {
                cropLock.readLock().unlock();
            }
        }

        private Size getScreenSize() {
            try {
                screenLock.readLock().lock();
                return screenSize;
            } finally {
                screenLock.readLock().unlock();
            }
        }

        private void resetTargetSize() {
            targetSize.set(0, 0);
        }

        private RectF getValidRect() {
            try {
                rectLock.readLock().lock();
                return validRect;
            } finally {
                rectLock.readLock().unlock();
            }
        }

        /**
         * Arms sizeChanged, so checkOutputTexture rechecks the window size and the texture shape
         * on the following frames.
         */
        public void setTargetSize(int width, int height) {
            targetSize.set(width, height);
            sizeChanged.set(true);
        }

        public void setValidRect(RectF validRect) {
            rectLock.writeLock().lock();
            this.validRect.set(validRect);
            rectLock.writeLock().unlock();
        }

        public void setScreenSize(Size screenSize) {
            screenLock.writeLock().lock();
            this.screenSize.set(screenSize);
            if (CameraLog.isDebug()) {
                CameraLog.d(TAG, "setScreenSize,size:" + screenSize.toString());
            }
            screenLock.writeLock().unlock();
        }

        public void setWindowSurface(WindowSurface windowSurface) {
            this.windowSurface = windowSurface;
        }

        public void setCropTexture(boolean cropTexture) {
            cropLock.writeLock().lock();
            this.cropTexture = cropTexture;
            cropLock.writeLock().unlock();
        }

        /**
         * Check if current window surface size matches the target size.
         *
         * @return true if matches
         */
        public boolean matchesWindowSize() {
            // windowSurface is the one passed from tryInitWindowSurface.
            return targetSize.matches(windowSurface.getWidth(), windowSurface.getHeight());
        }

        public boolean checkOutputTexture(FrameData outputFrame) {
            boolean result = true;
            // With no pending change, the result depends only on the crop flag.
            if (sizeChanged.get()) {
                if (matchesWindowSize()) {
                    float targetRatio = aspectRatio(targetSize.width, targetSize.height);
                    if (checkTexture(outputFrame.info.getWidth(), outputFrame.info.getHeight(),
                            outputFrame.isCropTextureForOutput, outputFrame.validRect, targetRatio)) {
                        // The pending change is settled, so later frames skip this check.
                        sizeChanged.set(false);
                    } else {
                        result = false;
                    }
                } else {
                    if (CameraLog.isDebug()) {
                        CameraLog.w(TAG, "SurfaceView surface size changed or not yet,mTargetSize:"
                                + targetSize.width + "x" + targetSize.height + "mWindowSurface:" + windowSurface.getWidth() +
                                "x" + windowSurface.getHeight());
                    }
                    // The flag stays set, so the next frame checks again until the window surface
                    // reaches the target size.
                    result = false;
                }
            }
            // Even a settled match yields true only while crop mode is on, and
            // notifyFrameListeners turns crop mode off afterwards.
            return result && isCropEnabled();
        }
    }
}
