/*
 * Drives an EffectRenderPipeline for makeup, AR effects and blending over the controller's bitmap.
 * Makeup parameters are tagged with type codes and handed to the pipeline, and the 0..100 slider
 * values are scaled to 0..1. In still-capture mode changes are refreshed and rendered immediately.
 * Otherwise a 50 ms fixed-rate timer redraws whenever the pipeline is idle. Face data is passed
 * together with a gray buffer of the image that is computed on first use and cached.
 */
package app.beauty.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.elrovio.camera.mvp.FilterMakeupMapper;
import com.elrovio.camera.mvp.gesture.CameraContract;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.tune.EffectRenderPipeline;
import com.drarerix.came.beautymain.widget.UpShowView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MakeupController extends GlTuneController {
    protected EffectRenderPipeline makeupTuneGroup;

    /**
     * Returned by hasActiveEffect. setMakeupParams sets it from the eyebrow parameter alone, and
     * applyMakeupMap from whether the map is non-empty.
     */
    private boolean hasMakeup = false;
    private boolean isStillCapture = false;
    private boolean faceDataSent = false;
    private boolean bitmapSent = false;
    private RefreshTask refreshTask;
    private ScheduledThreadPoolExecutor scheduler;
    /**
     * Atomic because the timer task runs on the scheduler thread. It keeps startRefreshTimer from
     * scheduling the task twice.
     */
    private AtomicBoolean timerRunning = new AtomicBoolean(false);
    /**
     * Built once and not rebuilt when the bitmap changes.
     */
    private byte[] yuvCache;

    public MakeupController(Context context, MTGLSurfaceView surfaceView, Rect rect, UpShowView upView) {
        super(context, new EffectRenderPipeline(context), surfaceView, upView);
        makeupTuneGroup = (EffectRenderPipeline) tuneGroup;
        makeupTuneGroup.setRect(rect);

        // A single worker thread, so refresh runs are never concurrent with each other.
        scheduler = new ScheduledThreadPoolExecutor(1);
        refreshTask = new RefreshTask();

        // The pipeline receives the base-class bitmap as its source right at construction.
        makeupTuneGroup.setSourceBitmap(bitmap);
    }

    // Lazily builds a single-channel (width * height) buffer from the RGBA pixels of the image.
    private byte[] convertToYuv() {
        // Returns null while there is no bitmap or image, and it stays uncached until one exists.
        if (yuvCache == null && bitmap != null) {
            Bitmap bitmap = this.bitmap.getImage();
            if (bitmap != null) {
                yuvCache = new byte[bitmap.getWidth() * bitmap.getHeight()];
                // Four bytes per RGBA pixel, with a row stride of 4 * width. A 1000x800 image
                // gives a 3,200,000-byte buffer and an 800,000-byte gray output.
                ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
                bitmap.copyPixelsToBuffer(buffer);
                YuvUtils.rgbaToGray(buffer, 4 * bitmap.getWidth(), yuvCache, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        return yuvCache;
    }

    public void setMakeupLevel(int value) {
        // Values outside 0..100 are ignored. Calls made while the pipeline is busy are dropped,
        // not queued. For example, 35 becomes strength 0.35.
        if (value < 0 || value > 100) {
            return;
        }
        if (makeupTuneGroup.isBusy()) {
            return;
        }
        float level = value * 1.0f / 100;
        makeupTuneGroup.setStrength(level);
        // Only still capture refreshes here. Live mode relies on the refresh timer to redraw.
        if (isStillCapture) {
            makeupTuneGroup.refreshEffect();
            refreshRender();
        }
    }

    public void setBeautyEnabled(boolean enable) {
        if (makeupTuneGroup != null) {
            makeupTuneGroup.setEnabled(enable);
        }
    }

    @Override
    public boolean hasActiveEffect() {
        return hasMakeup;
    }

    public void refreshRender() {
        makeupTuneGroup.prepareFrame();
        surfaceView.requestRender();
    }

    public boolean hasFace() {
        return nativeController != null
                && nativeController.getFaceData() != null
                && nativeController.getFaceData().getFaceCount() != 0;
    }

    public void applyFaceData() {
        FaceData faceData = nativeController.getFaceData();
        // The gray buffer may be null if the controller has no bitmap yet.
        makeupTuneGroup.setFaceData(faceData, convertToYuv());
    }

    public boolean isStillCapture() {
        return isStillCapture;
    }

    public void enableStillCapture() {
        isStillCapture = true;
    }

    public void refreshBitmap() {
        if (makeupTuneGroup != null && bitmap != null) {
            makeupTuneGroup.setBitmap(bitmap.getImage());
        }
    }

    public void startRefreshTimer() {
        // Runs immediately and then every 50 ms. The scheduler is rebuilt if a previous stop shut
        // it down.
        if (!timerRunning.get()) {
            if (scheduler == null) {
                scheduler = new ScheduledThreadPoolExecutor(1);
            }
            scheduler.scheduleAtFixedRate(refreshTask, 0, 50, TimeUnit.MILLISECONDS);
            timerRunning.set(true);
        }
    }

    public void stopRefreshTimer() {
        if (scheduler != null && timerRunning.get()) {
            // After shutdown the executor cannot accept tasks again, so it is dropped and
            // startRefreshTimer creates a new one.
            scheduler.remove(refreshTask);
            scheduler.shutdown();
            scheduler = null;
            timerRunning.set(false);
        }
    }

    public void disableStillCapture() {
        isStillCapture = false;
        makeupTuneGroup.refreshEffect();
    }

    public void setMakeupParams(MakeupParam eyebrow, MakeupParam hair, MakeupParam eye, MakeupParam cheek, FilterMakeupMapper.MakeupConfig config, String arPath, boolean isFlipHorizontal, float samplePointX, float samplePointY, CameraContract.CameraController.ModeListener listener) {
        // The eyebrow parameter alone decides hasMakeup and supplies the face limit and the
        // default AR path. Without it, the defaults are 5 faces and "Happy".
        hasMakeup = (eyebrow != null);

        // Each parameter is tagged with its makeup type code and keyed by it.
        HashMap<Integer, MakeupParam> makeupMap = new HashMap<>(4);
        if (eyebrow != null) {
            eyebrow.setMakeupType(144);
            makeupMap.put(144, eyebrow);
        }

        if (hair != null) {
            hair.setMakeupType(145);
            makeupMap.put(145, hair);
        }

        if (eye != null) {
            eye.setMakeupType(146);
            makeupMap.put(146, eye);
        }

        if (cheek != null) {
            cheek.setMakeupType(148);
            makeupMap.put(148, cheek);
        }

        int maxFaceCount;
        String defaultArPath;
        if (eyebrow == null) {
            maxFaceCount = 5;
            defaultArPath = "Happy";
        } else {
            maxFaceCount = eyebrow.getMaxFaceCount();
            defaultArPath = eyebrow.getDefaultArString();
        }

        // A null or empty AR path falls back to the default.
        if (TextUtils.isEmpty(arPath)) {
            arPath = defaultArPath;
        }

        makeupTuneGroup.applyMakeupConfig(makeupMap, config, maxFaceCount, arPath, isFlipHorizontal, samplePointX, samplePointY, listener);

        // An immediate render happens here only in still capture when no eyebrow makeup is set.
        if (isStillCapture && !hasMakeup) {
            refreshRender();
        }
    }

    public void setArEffect(String path, String arParams) {
        makeupTuneGroup.setArEffect(path, arParams);
    }

    public void applyMakeupMap(HashMap<Integer, MakeupParam> makeupMap) {
        // A null or empty map clears hasMakeup and is still passed on unchanged, with fixed
        // defaults: 5 faces, no config, AR path or listener, and sample points of -1.
        hasMakeup = makeupMap != null && !makeupMap.isEmpty();
        if (hasMakeup) {
            if (makeupMap.containsKey(14)) {
                makeupTuneGroup.setBaseBitmap(bitmap);
            }
        }

        makeupTuneGroup.applyMakeupConfig(makeupMap, null, 5, null, false, -1f, -1f, null);
        refreshRender();
    }

    public void setMakeupStrength(int makeupType, int alpha) {
        // No range check here, unlike the sliders. For example, alpha 60 gives a ratio of 0.6.
        float ratio = alpha / 100f;
        makeupTuneGroup.applyMakeupStrength(makeupType, ratio);
        refreshRender();
    }

    public void setBlendIntensity(int value) {
        if (value < 0 || value > 100) {
            return;
        }
        if (makeupTuneGroup.isBusy()) {
            return;
        }

        // Same 0..100 range and busy rule as setMakeupLevel. For example, 80 gives a blend level
        // of 0.8.
        float level = value * 1f / 100;
        makeupTuneGroup.setBlendLevel(level);
        if (isStillCapture) {
            makeupTuneGroup.refreshEffect();
            refreshRender();
        }
    }

    public boolean handleTouch(MotionEvent event) {
        // In still capture every touch is reported as consumed and never reaches the pipeline.
        if (!isStillCapture) {
            return makeupTuneGroup.onTouch(event);
        } else {
            return true;
        }
    }

    public void setEffectPath(String bgPath) {
        makeupTuneGroup.setEffectPath(bgPath);
    }

    public void setEffectParams(String key, String value) {
        makeupTuneGroup.setEffectParams(key, value);
    }

    public void setBeautyCallback(IndexListener callback) {
        if (makeupTuneGroup != null) {
            makeupTuneGroup.setIndexListener(callback);
        }
    }

    public void sendBitmapOnce() {
        // Acts once per controller; the flag is never reset.
        if (!bitmapSent) {
            makeupTuneGroup.setOriginalBitmap(bitmap);
            bitmapSent = true;
        }
    }

    public void sendFaceData() {
        // Despite the name, this sends the bitmap as the pipeline's base bitmap. It does so only
        // once, and only when a bitmap exists.
        if (!faceDataSent && bitmap != null) {
            makeupTuneGroup.setBaseBitmap(bitmap);
            faceDataSent = true;
        }
    }

    // Redraws periodically while not in still-capture mode and the pipeline is idle.
    class RefreshTask implements Runnable {
        @Override
        public void run() {
            // Skipping busy frames keeps timer ticks from piling renders onto a pipeline that is
            // still working.
            if (!isStillCapture && !makeupTuneGroup.isBusy()) {
                refreshRender();
            }
        }
    }
}
