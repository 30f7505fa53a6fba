/*
 * Runs the movie-style effect on a captured selfie in several steps: preprocessing, a GPU-rendered
 * preview, a defocus blur over that preview, and an optional filter pass, with results sent to an
 * EffectCallback. startPreProcess stores the photo data, takes the preview semaphore and queues
 * MovieAdvanceTask. isPreviewReady waits on that semaphore, and waitForEffect waits on the lock
 * until notifyWaiter wakes it. processMovie sets up the filter on the render thread, reads back
 * the frame, may segment it, stores it as previewBitmap and queues MovieApplyTask. applyBlurEffect
 * defocuses a copy of previewBitmap, reuses it while level and mode stay the same, and then
 * returns it directly or renders a filter over it; finishProcessing records the result and calls
 * back. getInstance installs a fresh processor, and takeInstance hands it over once.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BlurProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.beautyplus.imageproc.MeituFleckCleaner;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class MovieProcessor {
    Bitmap sourceBitmap;
    NativeBitmap maskBitmap;
    NativeBitmap previewBitmap;
    NativeBitmap effectBitmap;
    private NativeBitmap blurBitmap;
    private Bitmap currentBitmap;
    private MovieBean lastBean;

    SelfiePhotoData selfiePhotoData;
    MakeupRenderer renderController;
    BeautyEngine beautyEngine;
    private boolean processing = false;

    /**
     * Volatile because waitForEffect reads it to stop waiting even when no effect bitmap was
     * produced.
     */
    volatile boolean finished = false;
    boolean released;
    volatile FaceData faceData;
    private static final String TAG = "MovieProcessor";
    private boolean firstProcess = true;
    RequestCounter timer = RequestCounter.create();

    /**
     * Holds a single permit, which startPreProcess takes, so isPreviewReady blocks until that
     * permit is released.
     */
    Semaphore preEffectSemaphore = new Semaphore(1);

    private static MovieProcessor instance;

    /**
     * Clears the static reference while returning it, so a second call gets null until getInstance
     * runs again.
     */
    public static MovieProcessor takeInstance() {
        MovieProcessor processor = instance;
        instance = null;
        return processor;
    }

    private final Object lock = new Object();

    /**
     * Wakes one thread that is waiting in waitForEffect.
     */
    final void notifyWaiter() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public Bitmap getGlEffectBitmap() {
        return selfiePhotoData.getGlEffectBitmap();
    }

    public Bitmap getEffectBitmap() {
        waitForEffect();
        return effectBitmap == null ? null : effectBitmap.getImage();
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public SelfiePhotoData getPhotoData() {
        return selfiePhotoData;
    }

    public boolean isPreviewReady() {
        // Blocks only while the preview is missing; on interrupt it restores the flag and reports
        // whatever state exists.
        if (previewBitmap == null) {
            try {
                preEffectSemaphore.acquire(1);
            } catch (InterruptedException e) {
                Debug.c(e);
                Thread.currentThread().interrupt();
            }
        }
        return previewBitmap != null;
    }

    public boolean waitForEffect() {
        synchronized (lock) {
            // A single wait rather than a loop, so one notify ends it, and the return value tells
            // whether an effect bitmap actually exists.
            if (effectBitmap == null && !finished) {
                try {
                    lock.wait();
                } catch (Exception e) {
                    Debug.c(e);
                    Thread.currentThread().interrupt();
                }
            }
        }
        return effectBitmap != null;
    }

    /**
     * Always creates a new processor and makes it the one takeInstance returns; the earlier
     * instance is not released here.
     */
    public static MovieProcessor getInstance() {
        if (instance != null) {
            instance = null;
        }
        instance = new MovieProcessor();
        return instance;
    }

    final boolean hasMakeupParam(SelfiePhotoData selfiePhotoData) {
        return selfiePhotoData.getMakeupParamMap() != null &&
                selfiePhotoData.getMakeupParamMap().get(14) != null;
    }

    /**
     * The renderer is released at once, but the bitmaps are recycled only while processing is
     * false, that is, before startPreProcess or after cancelProcessing.
     */
    public void release() {
        released = true;
        if (renderController != null) {
            renderController.release();
        }
        if (!processing) {
            if (previewBitmap != null) {
                previewBitmap.recycle();
                previewBitmap = null;
            }
            if (effectBitmap != null) {
                effectBitmap.recycle();
                effectBitmap = null;
            }
            if (blurBitmap != null) {
                blurBitmap.recycle();
                blurBitmap = null;
            }
        }
    }

    //开始电影模式处理
    public void processMovie(final MovieBean bean, EffectCallback effectCallback) {
        // Queues the filter setup on the render thread, then turns blur mode off before asking for
        // the rendered frame.
        applyFilterOnly(selfiePhotoData, sourceBitmap, bean);
        renderController.setBlurMode(false);
        renderController.requestBitmap((Bitmap bitmap) -> {
            // The old preview is recycled before being replaced, because NativeBitmap holds memory
            // outside the Java heap.
            if (previewBitmap != null) {
                previewBitmap.recycle();
            }
            Bitmap segBitmap = null;
            if (CameraPreferences.isSegmentEnabled(BaseApplication.getApplication())) {
                segBitmap = applySegmentation(bitmap);
            }
            // applySegmentation returns the cleaned input bitmap, or null when that bitmap is
            // invalid, and in the null case the raw frame becomes the preview.
            previewBitmap = segBitmap == null ? NativeBitmap.createBitmap(bitmap) : NativeBitmap.createBitmap(segBitmap);

            // The effect task is queued only after the new preview is stored.
            TaskRunner.execute(new MovieApplyTask(this, "MOVIE-EFFECT-PROCESS", bean, effectCallback));
        });
    }

    //启动预处理
    public void startPreProcess(SelfiePhotoData selfiePhotoData) {
        processing = true;
        this.selfiePhotoData = selfiePhotoData;
        // tryAcquire fails when the permit is already held, for example on a repeat call; the
        // failure is only logged.
        if (!preEffectSemaphore.tryAcquire()) {
            Debug.i("mPreEffectSemaphore.tryAcquire() 失败");
        }
        TaskRunner.execute(new MovieAdvanceTask(this, "MovieAdvanceProcessTask", selfiePhotoData));
    }

    //人像分割后按人脸点清除斑点
    private Bitmap applySegmentation(Bitmap bitmap) {
        if (!com.renvozo.library.utils.bitmap.BitmapUtils.isValid(bitmap)) {
            return null;
        }
        // The segment object is released right after Run; the mask it returns is used only as
        // input to cleanFleck.
        MTPhotoSegment photoSegment = MaterialManager.createPhotoSegment();
        Bitmap segmentBitmap = photoSegment.Run(bitmap, MTPhotoSegment.ResultType.CommonResult, true);
        photoSegment.release();

        if (faceData != null) {
            int faceCount = faceData.getFaceCount();
            // Holds 310 landmark points per face as x,y pairs, so two faces need 1240 floats;
            // faces without landmarks stay at zero.
            float[] facePoints = new float[faceCount * 310 * 2];
            InterPoint interPoint = BeautyImageUtils.getInterPoint(bitmap, faceData);
            if (interPoint != null) {
                for (int i = 0; i < faceCount; i++) {
                    ArrayList<PointF> points = interPoint.getLandmarks(i, InterPoint.PointType.TYPE_310);
                    if (points != null) {
                        for (int j = 0; j < 310; j++) {
                            // For face 1, point 2: 1*620 + 2*2 = 624, so x goes to 624 and y goes
                            // to 625.
                            int index = i * 310 * 2 + j * 2;
                            facePoints[index] = points.get(j).x;
                            facePoints[index + 1] = points.get(j).y;
                        }
                    }
                }
            }
            MeituFleckCleaner.cleanFleck(bitmap, segmentBitmap, faceCount, facePoints);
        }
        // The cleaning happens in place on the input, and that input is returned unchanged when
        // faceData is null.
        return bitmap;
    }

    public void blurProcess(final MovieBean bean, EffectCallback effectCallback) {
        TaskRunner.execute(new MovieProcessTask(this, "MovieBlurProcessTask", effectCallback, bean));
    }

    private void finishProcessing(Bitmap bitmap, MovieBean bean, EffectCallback effectCallback) {
        BitmapInspector.inspect(bitmap);
        this.currentBitmap = bitmap;
        // The cloned bean is what applyBlurEffect compares against to decide whether the blur must
        // be redone.
        lastBean = bean.clone();
        if (effectCallback != null) {
            // The effect bitmap goes out only on the first delivery, and firstProcess is cleared
            // only when a callback exists.
            if (firstProcess && effectBitmap != null) {
                effectCallback.onEffectReady(effectBitmap.getImage(), currentBitmap);
            } else {
                effectCallback.onEffectReady(null, currentBitmap);
            }
            Debug.d("电影模式处理时长：" + timer.elapsedMillis());
            firstProcess = false;
        }
    }

    public void cancelProcessing() {
        processing = false;
    }

    private void applyBeautyConfig(int filterId, int beautySkin) {
        // Filter id 0 loads the skin config with an alpha taken from the beauty setting, so a raw
        // value of 60 gives 0.6; any other id enables the filter and loads the common config at a
        // fixed 0.25.
        if (filterId == 0) {
            renderController.setFilterEnabled(false);
            beautyEngine.getRtEffectRender().init();
            beautyEngine.getRtEffectRender().loadBeautyConfig("rt_effect_config/configuration_skin_test.plist");
            beautyEngine.getRtEffectRender().flushRtEffectConfig();
            beautyEngine.setBeautyAlpha(MovingAverageFeature.toRawValue(beautySkin) / 100.0f);
        } else {
            renderController.setFilterEnabled(true);
            beautyEngine.getRtEffectRender().init();
            beautyEngine.getRtEffectRender().loadBeautyConfig("rt_effect_config/configuration_common.plist");
            beautyEngine.getRtEffectRender().flushRtEffectConfig();
            beautyEngine.setBeautyAlpha(0.25f);
        }

    }
    /**
     * Everything runs on the render thread, and it needs faceData and effectBitmap to be non-null
     * when it runs.
     */
    public void applyEffect(SelfiePhotoData selfiePhotoData, Bitmap bitmap, MovieBean bean, boolean rendererBlur) {


        renderController.runOnRenderThread(() -> {

            if (bean == null) {
                // The filter id comes from the bean when one is given, otherwise from the photo's
                // movie filter, and is 0 when neither exists.
                applyBeautyConfig(selfiePhotoData.getmMovieFilter() != null ?
                        selfiePhotoData.getmMovieFilter().getFilterId() : 0, CameraPreferences.getBeautyValue(12));
            } else {
                applyBeautyConfig(bean.getFilterId(), CameraPreferences.getBeautyValue(12));
            }
            FaceData face = faceData.copy();
            renderController.setInput(effectBitmap.getImage(), bitmap, face, null, true, AbTestUtils.isNeverEnabled());
            beautyEngine.setMakeupParams(selfiePhotoData.getMakeupParamMap());

            beautyEngine.primaryRender.setEnabled(false);
            beautyEngine.secondaryRender.setEnabled(false);
            if (selfiePhotoData.getMkingAlpha() != null) {
                // Makeup alphas are stored as percentages, so 80 becomes 0.8; indices 10 and 11
                // are read only when the legacy flag is off.
                beautyEngine.setMakeupAlpha(selfiePhotoData.getMkingAlpha()[4] / 100f);
                beautyEngine.setFrontCamera(selfiePhotoData.isFront());
                beautyEngine.setMakeupItemAlpha(4099, selfiePhotoData.getMkingAlpha()[1] / 100f);
                beautyEngine.setMakeupItemAlpha(4100, selfiePhotoData.getMkingAlpha()[3] / 100f);
                beautyEngine.setMakeupItemAlpha(4097, selfiePhotoData.getMkingAlpha()[2] / 100f);
                beautyEngine.setMakeupItemAlpha(4098, selfiePhotoData.getMkingAlpha()[0] / 100f);
                if (BeautyPreferences.isLegacyFlagOff(BaseApplication.getApplication())) {
                    beautyEngine.setMakeupItemAlpha(4101, selfiePhotoData.getMkingAlpha()[10] / 100f);
                    beautyEngine.setMakeupItemAlpha(4111, selfiePhotoData.getMkingAlpha()[11] / 100f);
                }
            }
            beautyEngine.setClarityAlpha(selfiePhotoData.getClarityAlpha() / 100.0f);
        });
    }


    public void applyFilterOnly(SelfiePhotoData selfiePhotoData, Bitmap bitmap, MovieBean bean) {
        renderController.runOnRenderThread(() -> {
            if (bean == null) {
                applyBeautyConfig(selfiePhotoData.getmMovieFilter() != null ?
                        selfiePhotoData.getmMovieFilter().getFilterId() : 0, CameraPreferences.getBeautyValue(12));
            } else {
                applyBeautyConfig(bean.getFilterId(), CameraPreferences.getBeautyValue(12));
            }
            // The filter pass reads from effectBitmap, so that bitmap must exist by the time the
            // render thread runs this.
            renderController.setSourceBitmap(effectBitmap.getImage());
            beautyEngine.primaryRender.setEnabled(false);
        });
    }

    public void applyBlurEffect(MovieBean bean, EffectCallback effectCallback, boolean full) {
        // The blur is recomputed when there is no earlier result, when level or mode changed, or
        // when full is set; a change of filter alone reuses blurBitmap.
        if (lastBean == null || lastBean.getLevel() != bean.getLevel() || lastBean.getMode() != bean.getMode() || full) {
            if (blurBitmap != null) {
                blurBitmap.recycle();
                blurBitmap = null;
            }
            // Blurs a copy, so previewBitmap stays sharp for later level changes.
            blurBitmap = previewBitmap.copy();
            // Level 50 gives a kernel of 50*0.00145*0.65 = 0.047125 and a highlight of (int) 4.5 =
            // 4; level 10 gives (int) 0.9 = 0, which is raised to 1.
            float blurKernelSize = bean.getLevel() * 0.00145f * 0.65f;
            int highlightSize = (int) ((bean.getLevel()) * 0.09f);
            if (highlightSize == 0) {
                highlightSize = 1;
            }
            BlurProcessor.defocus(blurBitmap, faceData, maskBitmap, "style/defocus", "style/defocus", bean.getMode(), blurKernelSize, highlightSize);
        }
        boolean filterEmpty = bean.getFilter() == null;

        // With no filter, the blur result is returned on the calling thread; otherwise it goes
        // through one render pass.
        if (filterEmpty) {
            finishProcessing(blurBitmap.getImage(), bean, effectCallback);
        } else {
            renderController.setBlurMode(true);
            renderController.setReadEnabled(true);
            renderController.runOnRenderThread(() -> {

                // Checked again inside the task, because release can clear blurBitmap before the
                // render thread runs.
                if (blurBitmap != null) {
                    renderController.setSourceBitmap(blurBitmap.getImage());
                }
                if (bean.getFilter() != null) {
                    beautyEngine.filterRender.setFilterData(GpuSelfieProcessor.buildFilterData(bean.getFilter()));
                    beautyEngine.filterRender.setFilterAlpha(bean.getFilter().getAlpha() / 100.0F);
                }

                // finishProcessing runs from the readback callback, so the callback fires on
                // whatever thread requestBitmap uses.
                renderController.requestBitmap((Bitmap bmp) -> finishProcessing(Bitmap.createBitmap(bmp), bean, effectCallback));
            });
        }
    }

    /**
     * effect is non-null only on the first delivery that had an effect bitmap; current is the
     * latest blurred or filtered result.
     */
    public interface EffectCallback {

        void onEffectReady(Bitmap effect, Bitmap current);

    }

}
