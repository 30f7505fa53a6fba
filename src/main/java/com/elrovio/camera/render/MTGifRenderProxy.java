/*
 * Drives a native GIF renderer through a long handle. onStopPreview creates the handle or rebuilds
 * its GL resources, onStartPreview releases only GL resources, and ReleaseGifTask frees the handle
 * and zeroes it. Loading, clearing, deleting, ending a touch and releasing are posted to the
 * render thread as task objects. Queries, touch begin and move, and animation toggles call native
 * code on the caller's thread. Touch and rect coordinates are shifted by the GIF bounds and scaled
 * from preview size to the last output size recorded by the render callback.
 */
package com.elrovio.camera.render;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.MotionEvent;

import com.renvozo.library.gl.engine.lifecycle.EngineManager;
import com.renvozo.library.gl.engine.render.RenderPipeline;
import com.renvozo.mtlab.beautyplus.system.MTlabLibraryConfig;

public class MTGifRenderProxy extends BaseCameraRenderer {

    private final GifRenderCallback renderCallback = new GifRenderCallback();

    private static final String TAG = "MTGifRenderProxy";
    /**
     * 0 means no native object. It is set by nCreate or initNativeHandle and zeroed by
     * ReleaseGifTask.
     */
    long nativeHandle = 0L;

    /**
     * Screen offset of the GIF area, subtracted from touch and rect coordinates before scaling.
     */
    private Rect gifRect = new Rect(0, 0, 0, 0);
    /**
     * Preview size in screen pixels, used as the divisor of the scaling ratios. It must be set
     * before any coordinate conversion.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Set on a one-finger down and cleared by any move or second finger, so only a tap without
     * movement reaches nSetGIfImage on up.
     */
    private boolean touchDown = false;
    /**
     * Set when a finger lifts while others remain, so the next move restarts the native gesture
     * with the remaining pointers.
     */
    private boolean needTouchBegin = false;
    /**
     * Last frame size seen by the render callback, read by every coordinate conversion.
     */
    private int outputWidth;
    private int outputHeight;

    /**
     * Rotation last sent to native code, used to skip redundant nSetOrientation calls.
     */
    private int lastOrientation = 0;


    private static native long nCreate();

    static native void nRelease(long nativeHandle);

    private static native int nRenderToOutTexture(long nativeHandle, int textureId, int frameBuffer, int texture, int width, int height, int textureFormat);

    private static native void nSetOrientation(long nativeHandle, int rotation);

    private static native void nReInitGLResource(long nativeHandle);

    private static native void nOnlyReleaseGL(long nativeHandle);

    static native void nSetGifFile(long nativeHandle, String filePath);

    static native void nClearAllGif(long nativeHandle);

    static native boolean nDeleteSelectGif(long nativeHandle);

    private static native boolean nIsSelectGif(long nativeHandle);

    private static native void nSetAnimationStatus(long nativeHandle, boolean play);

    private static native int nGetCountOfGif(long nativeHandle);

    private static native void nSetGifRect(long nativeHandle, float left, float top, float width, float height);

    private static native void nGetCurrentPostionsRect(long nativeHandle, float[] rect);

    private static native void nSetGIfImage(long nativeHandle);

    private static native void nOnTouchBegin(long nativeHandle, float x, float y);

    private static native void nOnTouchMove(long nativeHandle, float xnew, float ynew);

    static native void nOnTouchEnd(long nativeHandle);

    private static native void nOnTouchBeginTwoFinger(long nativeHandle, float x, float y, float x2, float y2);

    private static native void nOnTouchMoveTwoFinger(long nativeHandle, float xnew, float ynew, float xnew2, float ynew2);

    /**
     * Adopts an outside handle only when none is held; if the proxy already holds a non-zero
     * handle, the argument is ignored.
     */
    public void initNativeHandle(long handle) {
        if (nativeHandle == 0) {
            nativeHandle = handle;
        }
    }

    /**
     * Called directly rather than posted, so it runs on the caller's thread. Two-finger touches
     * also toggle it.
     */
    public void setAnimationPlaying(boolean play) {
        nSetAnimationStatus(nativeHandle, play);
    }

    @Override
    public void onStartPreview() {
        super.onStartPreview();
        // Releases only the GL-side native resources. The handle is kept, so onStopPreview can
        // rebuild them.
        nOnlyReleaseGL(nativeHandle);
    }

    @Override
    public void onStopPreview() {
        super.onStopPreview();
        // A live handle gets its GL resources rebuilt; with no handle, a new native object is
        // created.
        if (nativeHandle != 0L) {
            nReInitGLResource(nativeHandle);
        } else {
            nativeHandle = nCreate();
        }
    }

    public void clearAllGifs() {
        runOnRenderThread(new ClearAllGifsTask(this));
    }

    /**
     * Returns true as soon as the delete is posted, without waiting for the native result.
     */
    public boolean deleteSelectedGif() {
        runOnRenderThread(new DeleteSelectedGifTask(this));
        return true;
    }

    /**
     * Queried synchronously, so it may not yet reflect loads or deletes that are still queued.
     */
    public int getGifCount() {
        return nGetCountOfGif(nativeHandle);
    }

    /**
     * enabled is passed as the base class's third constructor argument and defaults to false.
     */
    public static class GifRenderBuilder {
        private Context context;
        private EngineManager renderConfig;
        private boolean enabled = false;

        public GifRenderBuilder(Context context, EngineManager config) {
            this.context = context;
            this.renderConfig = config;
        }

        public MTGifRenderProxy build() {
            return new MTGifRenderProxy(this);
        }

        public GifRenderBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    private MTGifRenderProxy(@NonNull GifRenderBuilder builder) {
        super(builder.context, builder.renderConfig, builder.enabled);
        rotation = 0;
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
    }

    public void loadGifFile(String file) {
        runOnRenderThread(new GifFileTask(this, file));
    }

    /**
     * Converts the native rect from output pixels to screen pixels: the shorter output side scales
     * width and the longer scales height. For example, with output 1080x1920, preview 540x960,
     * bounds left 0 and top 100, both ratios are 2. A native rect of 200, 300, 400, 200 then
     * becomes Rect(100, 250, 300, 350). The int casts truncate fractions.
     */
    public Rect getCurrentGifRect() {
        float[] rect = new float[4];
        nGetCurrentPostionsRect(nativeHandle, rect);
        float ratioWidth = (float) Math.min(outputWidth, outputHeight) / (float) previewWidth;
        float ratioHeight = (float) Math.max(outputWidth, outputHeight) / (float) previewHeight;
        float left = rect[0] / ratioWidth + gifRect.left;
        float top = rect[1] / ratioHeight + gifRect.top;
        float width = rect[2] / ratioWidth;
        float height = rect[3] / ratioHeight;

        return new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
    }

    /**
     * Inverse of getCurrentGifRect: removes the bounds offset, then scales to output pixels. With
     * the example above, Rect(100, 250, 300, 350) becomes left 200, top 300, width 400 and height
     * 200.
     */
    public void setGifRect(Rect rect) {
        float ratioWidth = (float) Math.min(outputWidth, outputHeight) / (float) previewWidth;
        float ratioHeight = (float) Math.max(outputWidth, outputHeight) / (float) previewHeight;
        nSetGifRect(nativeHandle, (rect.left - gifRect.left) * ratioWidth, (rect.top - gifRect.top) * ratioHeight, (rect.right - rect.left) * ratioWidth, (rect.bottom - rect.top) * ratioHeight);
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public boolean isGifSelected() {
        return nIsSelectGif(nativeHandle);
    }

    /**
     * Posted to the render thread, so the handle stays non-zero until the task runs.
     */
    public void releaseGif() {
        runOnRenderThread(new ReleaseGifTask(this));
    }

    /**
     * Arguments come in left, right, top, bottom order, unlike Rect's own constructor.
     */
    public void setGifBounds(int left, int right, int top, int bottom) {
        gifRect.left = left;
        gifRect.right = right;
        gifRect.top = top;
        gifRect.bottom = bottom;
    }

    public void setPreviewSize(int w, int h) {
        previewWidth = w;
        previewHeight = h;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float ex = event.getX();
        float ey = event.getY();

        // Events outside the accepted area return false so they can go elsewhere. Every other
        // event is consumed, including actions not handled below.
        if (ex < gifRect.left || ex > gifRect.right + previewWidth || ey < gifRect.top || ey > gifRect.bottom + previewHeight) {
            return false;
        } else {
            float ratioWidth = (float) Math.min(outputWidth, outputHeight) / (float) previewWidth;
            float ratioHeight = (float) Math.max(outputWidth, outputHeight) / (float) previewHeight;
            // Position of pointer 0 in output pixels relative to the GIF area, using the same
            // conversion as setGifRect.
            float offx = (ex - gifRect.left) * ratioWidth;
            float offy = (ey - gifRect.top) * ratioHeight;
            int pointNumber = event.getPointerCount();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // A single-finger down starts a native drag and marks a possible tap.
                case MotionEvent.ACTION_DOWN:
                    if (pointNumber == 1) {
                        nOnTouchBegin(nativeHandle, offx, offy);
                        touchDown = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any move cancels the tap. After a finger has lifted, the gesture is
                    // restarted with the current pointers before the move is sent.
                    touchDown = false;
                    if (pointNumber == 1) {
                        if (needTouchBegin) {
                            nOnTouchBegin(nativeHandle, offx, offy);
                            needTouchBegin = false;
                        }
                        nOnTouchMove(nativeHandle, offx, offy);
                    } else if (pointNumber == 2) {
                        float offx2 = (event.getX(1) - gifRect.left) * ratioWidth;
                        float offy2 = (event.getY(1) - gifRect.top) * ratioHeight;
                        if (needTouchBegin) {
                            nOnTouchBeginTwoFinger(nativeHandle, offx, offy, offx2, offy2);
                            needTouchBegin = false;
                        }
                        nOnTouchMoveTwoFinger(nativeHandle, offx, offy, offx2, offy2);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger pauses the animation and starts a two-finger gesture from
                    // pointers 0 and 1.
                    setAnimationPlaying(false);
                    if (pointNumber == 2) {
                        float offx2 = (event.getX(1) - gifRect.left) * ratioWidth;
                        float offy2 = (event.getY(1) - gifRect.top) * ratioHeight;
                        nOnTouchBeginTwoFinger(nativeHandle, offx, offy, offx2, offy2);
                        touchDown = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap without movement calls nSetGIfImage directly, while ending the gesture
                    // is posted to the render thread.
                    if (touchDown) {
                        nSetGIfImage(nativeHandle);
                    }
                    runOnRenderThread(new TouchEndTask(this));
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The pointer count still includes the lifting finger, so a count of 2 means
                    // one finger remains. In that case the animation resumes, and the next move
                    // begins a new one-finger gesture.
                    touchDown = false;
                    needTouchBegin = true;
                    if (pointNumber == 2) {
                        setAnimationPlaying(true);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public RenderPipeline.FrameRenderer getRenderConfig() {
        return renderCallback;
    }

    public class GifRenderCallback implements RenderPipeline.FrameRenderer {
        @Override
        public int render(int inputTexture, int outputTexture, int nextTexture, int format, int width, int height) {
            // The resend is skipped only when the size is unchanged and the rotation differs from
            // the last sent value by a multiple of 180, except for square frames, which always
            // resend. For example, a 1080x1920 frame going from 0 to 180 skips, while 0 to 90
            // resends.
            if (outputHeight == height && outputWidth == width && Math.abs(rotation - lastOrientation) % 180 == 0) {
                if (width == height) {
                    nSetOrientation(nativeHandle, rotation);
                    lastOrientation = rotation;
                }
            } else {
                nSetOrientation(nativeHandle, rotation);
                lastOrientation = rotation;
            }
            // Stored after the check so the next frame compares against this one; touch conversion
            // reads it as well.
            outputHeight = height;
            outputWidth = width;
            // Draws only with a live handle and the flipped flag set; otherwise the next texture
            // passes through unchanged.
            if (nativeHandle != 0L && flipped) {
                // Arguments are passed in the order width, height, format, as the native
                // declaration expects width, height, textureFormat.
                nextTexture = nRenderToOutTexture(nativeHandle, inputTexture, nextTexture, outputTexture, width, height, format);
            }
            return nextTexture;
        }

        @Override
        public boolean isEnabled() {
            return flipped;
        }

        @Override
        public String getRendererId() {
            return "MTGifRenderProxyID";
        }

        @Override
        public String getRendererName() {
            return "MTGifRenderProxy";
        }
    }

    static {
        // Loads the native libraries once, when the class initialises, before any native method
        // here can run.
        MTlabLibraryConfig.loadNativeLibraries();
    }
}
