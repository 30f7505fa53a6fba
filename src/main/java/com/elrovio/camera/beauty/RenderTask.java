/*
 * A background task that prepares a GpuSelfieProcessor for display. It picks or decodes a preview
 * bitmap, makes sure face data exists and optionally builds a face bitmap. It then either runs a
 * first full GPU render or reuses an existing render. Results go straight into the processor's
 * fields (previewSource, faceData, faceBitmap, renderBitmap, state), and each exit path ends by
 * calling endWait or onRendered. Most steps log elapsed time from one counter.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.utils.bitmap.BitmapUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.materialmanager.MaterialManager;
import com.drarerix.came.util.RequestCounter;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;

import java.util.ArrayList;

class RenderTask extends NamedTask {
    final GpuSelfieProcessor processor;
    final SelfiePhotoData photoData;

    RenderTask(GpuSelfieProcessor processor, String name, SelfiePhotoData photoData) {
        super(name);
        this.processor = processor;

        this.photoData = photoData;
    }

    @Override
    public void execute() {
        RequestCounter counter = RequestCounter.createStarted();
        NativeBitmap previewNativeBitmap = null;
        // 生成预览图片
        if (BitmapUtils.isValid(processor.photoData.getGlOriBitmap())) {
            processor.previewSource = processor.photoData.getGlOriBitmap();
            previewNativeBitmap = NativeBitmap.createBitmap(processor.previewSource);
        } else {
            // The decode target is the photo's longer side capped at the max image size; for
            // example, a 4000x3000 photo with a 1920 cap is loaded at 1920.
            int target = Math.min(Math.max(processor.photoData.getHeight(), processor.photoData
                    .getWidth()), processor.photoData.getmImageMaxSize());
            previewNativeBitmap = BeautyImageUtils.loadPhotoBitmap(processor.photoData, target);

            if (previewNativeBitmap != null) {
                processor.previewSource = previewNativeBitmap.getImage();
                // Only this decode path sets READY at this point.
                processor.state = SelfieEffectProcessor.ProcessListener.STATE_READY;
            }
        }

        // 预览图片创建失败时
        if (!BitmapUtils.isValid(processor.previewSource)) {
            processor.state = SelfieEffectProcessor.ProcessListener.STATE_IDLE;
            processor.endWait();
            return;
        }
        Debug.h(SelfieEffectProcessor.TAG, "处理原图时长：" + counter.elapsedMillis());

        // 初始化人脸数据
        if (processor.photoData.getFaceData() == null || processor.photoData.getFaceData().getFaceCount() < 1) {
            // 没有人脸数据时重新识别
            ArrayList<Rect> rects = BeautyImageUtils.scaleFaceRects(photoData.getFaceRect(),
                    processor.previewSource.getWidth(), processor.previewSource.getHeight());
            processor.faceData = BeautyImageUtils.detectFaces(processor.previewSource, rects);
            processor.photoData.setFaceData(processor.faceData);
        } else {
            // 直接使用已有的人脸数据
            processor.faceData = processor.photoData.getFaceData();
        }

        Debug.h(SelfieEffectProcessor.TAG, "人脸识别时间：" + counter.elapsedMillis());

        // 尝试初始化美妆的人脸数据
        if (processor.isPhotoReady(photoData) || BeautyPreferences.isAienhanceAvailable(BaseApplication.getApplication())) {
            if (previewNativeBitmap != null) {
                processor.faceBitmap = BeautyImageUtils.createFaceBitmap(previewNativeBitmap, 0);
            }
        } else {
            processor.faceBitmap = null;
        }
        // The native wrapper is freed here, after the face bitmap is made; previewSource remains
        // the Bitmap used below.
        if (previewNativeBitmap != null && !previewNativeBitmap.isRecycled()) {
            previewNativeBitmap.recycle();
        }

        // 已释放时不继续后续处理
        if (processor.released) {
            processor.endWait();
            return;
        }

        // A fresh render runs when there is no render yet, or when the photo is not AR and
        // isNeverEnabled is true; otherwise the existing renderBitmap is reused.
        if ((processor.renderBitmap == null) || !(processor.photoData.ismIsAr() || !AbTestUtils.isNeverEnabled())) {
            // 后台时直接使用预览图作为渲染结果
            if (ActivityTracker.isInBackground()) {
                processor.renderBitmap = processor.previewSource;
                processor.onRendered();
                return;
            }

            processor.engine = new BeautyEngine();
            processor.renderer = new MakeupRenderer(processor.previewSource.getWidth(),
                    processor.previewSource.getHeight(), processor.engine);

            // Initialisation runs on the renderer's own thread. Face points are added when makeup
            // key 3 is set or isNeverEnabled is true.
            processor.renderer.runOnRenderThread(() -> {
                boolean addFacePoint = ((photoData.getMakeupParamMap() != null) && (photoData.getMakeupParamMap().get
                        (3) != null)) | AbTestUtils.isNeverEnabled();
                boolean enableBatchingRender = AbTestUtils.isNeverEnabled();

                processor.renderer.init(processor.previewSource,
                        processor.faceBitmap,
                        processor.faceData,
                        null, addFacePoint,
                        enableBatchingRender);
                processor.engine.setMakeupParams(photoData.getMakeupParamMap());

                Filter filter = processor.photoData.getFilter();
                if (filter != null && "YES".equalsIgnoreCase(filter.getNeedBodyMask())) {
                    // 滤镜需要身体蒙版时生成
                    Bitmap mask = MaterialManager.createBodyMask(processor.previewSource);
                    processor.renderer.setBodyMask(mask);
                }
            });

            processor.state = SelfieEffectProcessor.ProcessListener.STATE_READY;

            // The result passed to the callback becomes renderBitmap once the filter has been set
            // up on it.
            processor.renderWith(processor.params, (bitmap, result) -> {
                // 初始化滤镜
                GpuSelfieProcessor.initRender(processor, photoData.getFilter(), result);

                processor.renderBitmap = result;
                processor.onRendered();
                Debug.h(SelfieEffectProcessor.TAG, "初始化渲染时间：" + counter.elapsedMillis());
            });
        } else {
            // Reuse path: only the face effect and the filter setup are applied to the existing
            // render.
            if (CameraPreferences.isFaceEffectEnabled(BaseApplication.getApplication())) {
                processor.renderBitmap = GpuSelfieProcessor.applyFaceEffect(processor, processor.renderBitmap);
            }
            GpuSelfieProcessor.initRender(processor, photoData.getFilter(), processor.renderBitmap);
            processor.onRendered();
            Debug.h(SelfieEffectProcessor.TAG, "初始化渲染时间：" + counter.elapsedMillis());
        }

    }
}
