/*
 * A GLSurfaceView that owns a GlRenderer and the NativeGLMagicPen it exposes, and turns touches
 * and pinches into pen work. Most operations become task objects. postToRenderThread hands them to
 * queueRenderTask, and the background setters use queueTask through postToRenderer. ScaleListener
 * and the density and enable setters call magicPen directly on the calling thread. Touch and focus
 * y values are flipped to getHeight() minus y before they reach the pen. A single finger moves
 * through DOWN, then MOVE after 80 ms, then UP. These map to onFingerMove, translate and
 * onFingerDown, which queue FingerDownTask, FingerMoveTask and RenderToViewTask in that order.
 */
package com.renvozo.mtlab.beautyplus.magicpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.renvozo.core.types.NativeBitmap;

/**
 * 魔法笔绘制用的 GLSurfaceView, 处理触摸与缩放手势, 并把操作投递到渲染线程执行
 */
public class MtPenGLSurfaceView extends GLSurfaceView implements PenController {

    public static enum MosaicType {
        /**
         * The int in each constant is the value carried into LoadMosaicConfigTask through the
         * enum.
         */
        MOSAIC_VIVA(4), MOSAIC_IMAGE(5), MOSAIC_ALGORITHM(6), MOSAIC_ERASE(7),
        MOSAIC_TRANSPARENT_IMAGE(8);

        public final int type;

        private MosaicType(int type) {
            this.type = type;
        }
    }

    public interface FinishCallback {
        void onFinish();
    }

    public interface UndoCallback {
        void onUndo();
    }

    public interface RedoCallback {
        void onRedo();
    }

    public interface ClearCallback {
        void onClear();
    }

    public interface NativeBitmapCallback {
        void onNativeBitmap(NativeBitmap nativeBitmap);
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public interface DoneCallback {
        void onDone();
    }

    /**
     * This stays null until setScaleGestureDetector is called, so pinch handling is off by
     * default.
     */
    protected ScaleGestureDetector scaleDetector = null;
    /**
     * Set on a first touch and when one of two fingers lifts, and cleared on a second finger down
     * or on lift. While it is true, moves draw after 80 ms and ScaleListener ignores scale events.
     */
    protected boolean longPressPending = false;
    protected boolean drawing = false;
    /**
     * Once a move has drawn, ACTION_UP goes to onFingerDown instead of callback.onPenTouchUp.
     */
    protected boolean operated = false;

    protected float touchX = 0;
    protected float touchY = 0;
    protected long touchTime = 0;
    NativeGLMagicPen magicPen;
    private GlRenderer renderer;
    PenLifecycleListener callback;

    /**
     * The class is inner rather than static because it reaches magicPen, longPressPending and the
     * view height.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private float scale = 1;
        private float currentSpan;
        private float lastSpan;
        private float lastFocusX;
        private float lastFocusY;
        private float focusX;
        private float focusY;
        private float translateX;
        private float translateY;

        /**
         * The soft limits bound scaling during a pinch. The hard limits are applied when the pinch
         * ends.
         */
        private final float softMinScale;
        private final float softMaxScale;
        private final float minScale;
        private final float maxScale;

        public ScaleListener() {
            this(0.5F, 40.5F, 1.0F, 40.0F);
        }

        public ScaleListener(float min, float max, float hardMin, float hardMax) {
            softMinScale = min;
            softMaxScale = max;
            minScale = hardMin;
            maxScale = hardMax;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (longPressPending) {
                return false;
            } else {
                focusX = detector.getFocusX();
                focusY = detector.getFocusY();

                // Panning is applied before the scale check, so a pinch that is already at a limit
                // still moves the image. The y delta is negated for the pen's upward y axis.
                float dx = focusX - lastFocusX;
                float dy = focusY - lastFocusY;
                translateX += dx;
                translateY += dy;
                magicPen.translate(dx, -dy);

                lastFocusX = focusX;
                lastFocusY = focusY;

                currentSpan = detector.getCurrentSpan();
                // For example, a span going from 200 to 220 gives diff 1.1 and takes scale from 1
                // to 1.1.
                float diff = currentSpan / lastSpan;

                if (diff > 0) {
                    // Growing past 40.5 or shrinking below 0.5 returns early without updating
                    // lastSpan. The next ratio is then still measured against the span where the
                    // limit was reached.
                    if (diff > 1 && scale > softMaxScale || diff < 1 && scale < softMinScale) {
                        return true;
                    }
                    scale *= diff;
                }

                magicPen.scaleWithFocusNoLimit(scale, focusX, MtPenGLSurfaceView.this.getHeight() - focusY);
                lastSpan = currentSpan;

                return true;
            }
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            currentSpan = lastSpan = detector.getCurrentSpan();
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (longPressPending)
                return;
            // The scale is clamped into the hard range, so 0.7 becomes 1.0 and 42 becomes 40.
            // focusX and focusY are the last values onScale saw.
            if (scale > maxScale)
                scale = maxScale;
            else if (scale < minScale)
                scale = minScale;

            magicPen.scaleWithFocusNoLimit(scale, focusX, MtPenGLSurfaceView.this.getHeight() - focusY);
            // Back at minimum scale, the accumulated pan is dropped and the pen is moved back to
            // its origin.
            if (scale <= minScale) {
                translateX = translateY = 0;
                magicPen.translateInOrigin(translateX, translateY);
            }
        }
    }

    private void initRenderer(Context context) {
        // GLSurfaceView requires the client version to be set before setRenderer.
        setEGLContextClientVersion(2);// Use EGL 2

        renderer = new GlRenderer(context);
        // magicPen is taken from the renderer once. The direct calls on it bypass the render
        // queue.
        magicPen = renderer.getMagicPen();
        setRenderer(renderer);
        // Continuous mode redraws every frame, whether or not the invalidate calls below are made.
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public MtPenGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initRenderer(context);
    }

    public MtPenGLSurfaceView(Context context) {
        super(context);
        initRenderer(context);
    }

    @Override
    public boolean canRedo() {
        return magicPen.canRedo();
    }

    @Override
    public boolean hasProcess() {
        // hasProcess reports magicPen.canUndo(), while canUndo below reports
        // magicPen.hasProcess().
        return magicPen.canUndo();
    }

    @Override
    public boolean canUndo() {
        return magicPen.hasProcess();
    }

    public boolean getIsOperated() {
        return operated;
    }

    public GlRenderer getRenderer() {
        return renderer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (scaleDetector != null) {
            // The detector sees every event before the single-finger logic runs.
            scaleDetector.onTouchEvent(event);
        }

        touchX = event.getX();
        touchY = event.getY();

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if (operated) {
                    drawing = false;
                    onFingerDown(touchX, getHeight() - touchY);
                } else {
                    if (callback != null) {
                        callback.onPenTouchUp();
                    }
                }
                invalidate();
                longPressPending = false;
                break;
            case MotionEvent.ACTION_DOWN:
                longPressPending = true;
                invalidate();
                // Queues FingerDownTask at the touch point and starts the 80 ms timer.
                onFingerMove(touchX, getHeight() - touchY);
                touchTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onPenTouchDown();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchTime = System.currentTimeMillis();
                longPressPending = false;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // 按下超过80ms后才开始绘制, 避免双指缩放时误画
                if (longPressPending && System.currentTimeMillis() - touchTime > 80) {
                    operated = true;
                    drawing = true;
                    translate(touchX, getHeight() - touchY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the timer restarts and drawing can resume with
                // the remaining finger.
                if (event.getPointerCount() == 2) {
                    touchTime = System.currentTimeMillis();
                    invalidate();
                    longPressPending = true;
                    // getX() reads pointer 0. If pointer 0 is the one lifting, the remaining
                    // finger is at index 1.
                    if (event.getActionIndex() == 0) {
                        touchX = event.getX(1);
                        touchY = event.getY(1);
                    }

                    onFingerMove(touchX, getHeight() - touchY);
                }
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    @Override
    public void loadMagicColorPen(final String assetPath, final boolean isCustomDir, final String fileName, final FinishCallback callback) {
        postToRenderThread(new LoadMagicPenConfigTask(this, isCustomDir, assetPath, fileName, callback));
    }

    @Override
    public void loadMagicPen(final String assetPath, final boolean isCustomDir, final String fileName, final FinishCallback callback) {
        // A null asset path resets the pen instead of loading a configuration.
        if (assetPath == null) {
            postToRenderThread(new ResetTask(this, callback));
        } else {
            postToRenderThread(new LoadPenConfigTask(this, isCustomDir, assetPath, fileName, callback));
        }
    }

    @Override
    public void loadMosaic(final MosaicType type, final String assetPath, final boolean isCustomDir, final String texturePath,
                           final String maskPath, final FinishCallback callback) {
        postToRenderThread(new LoadMosaicConfigTask(this, isCustomDir, assetPath, texturePath, maskPath, type, callback));
    }

    @Override
    public void onFingerDown(float x, float y) {
        postToRenderThread(new RenderToViewTask(this));
    }

    @Override
    public void onFingerMove(float x, float y) {
        postToRenderThread(new FingerDownTask(this, x, y));
    }

    @Override
    public void redo(ClearCallback callback) {
        postToRenderThread(new RedoTask(this, callback));
    }

    @Override
    public void undo(RedoCallback callback) {
        postToRenderThread(new UndoTask(this, callback));
    }

    public void postToRenderer(Runnable runnable) {
        renderer.queueTask(runnable);
    }

    public void postToRenderThread(Runnable runnable) {
        renderer.queueRenderTask(runnable);
    }

    @Override
    public void renderSave(NativeBitmapCallback callback) {
        postToRenderThread(new RenderSaveTask(this, callback));
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap, DoneCallback callback) {
        postToRenderer(new SetBackgroundBitmapTask(this, bitmap, callback));
    }

    @Override
    public void setBackgroundNative(NativeBitmap nativeBitmap, UndoCallback callback) {
        postToRenderer(new SetBackgroundTask(this, nativeBitmap, callback));
    }

    @Override
    public void setBackgroundColor(int r, int g, int b, int a) {
        // The renderer gets normalized values at once, for example 255 becomes 1.0 and 128 becomes
        // about 0.502. The queued task keeps the raw 0 to 255 values.
        renderer.queueParams(r / 255f, g / 255f, b / 255f, a / 255f);
        postToRenderThread(new SetBackgroundColorTask(this, r, g, b, a));
    }

    public void setCallback(PenLifecycleListener callback) {
        this.callback = callback;
        // The renderer is always non-null after either constructor. The listener is shared with it
        // so both can report pen events.
        if (renderer != null) {
            renderer.setCallback(callback);
        }
    }

    @Override
    public void setDensity(float density) {
        magicPen.setDensity(density);
    }

    @Override
    public void setMtPenSize(float size) {
        postToRenderThread(new SetDensityTask(this, size));
    }

    @Override
    public void setParticleColor(int r, int g, int b, int a) {
        postToRenderThread(new SetParticleColorTask(this, r, g, b, a));
    }

    public void setPenEnabled(boolean value) {
        magicPen.showOriginalTexture(value);
    }

    @Override
    public void renderBitmap(BitmapCallback callback) {
        postToRenderThread(new RenderBitmapTask(this, callback));
    }

    @Override
    public void reset() {
        // The renderer is released directly on the calling thread rather than through either task
        // queue.
        renderer.release();
    }

    public void setScaleGestureDetector(ScaleGestureDetector detector) {
        scaleDetector = detector;
        // Quick scale is only turned on from KitKat upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scaleDetector.setQuickScaleEnabled(true);
        }
    }

    @Override
    public void translate(float x, float y) {
        postToRenderThread(new FingerMoveTask(this, x, y));
    }
}
