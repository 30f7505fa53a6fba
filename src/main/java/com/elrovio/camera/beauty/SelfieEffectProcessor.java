/*
 * Defines the shared contract for selfie processing, with a GPU and a CPU implementation held as
 * one static instance. create replaces and releases the previous processor, and takeInstance hands
 * the current one over while clearing the slot. Subclasses fill photoData, faceData, interPoint
 * and params, and report progress through a volatile state and the listener. ProcessParams carries
 * the editing settings, is stored as a clone by setParams, and offers comparisons that tell
 * callers which settings changed and so which work must be redone.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.template.bean.Filter;
import com.drarerix.came.comic.entity.WaterEntity;

import java.util.Arrays;

/**
 * 自拍加工转渲染流程
 */
public abstract class SelfieEffectProcessor {
    public static final String TAG = "SelfieEffectProcessor";

    private static SelfieEffectProcessor instance;

    public static SelfieEffectProcessor create(boolean useGlRender) {
        if (instance != null) {
            instance.release();
            instance = null;
        }
        if (useGlRender) {
            instance = new GpuSelfieProcessor();
        } else {
            instance = new CpuSelfieProcessor();
        }
        return instance;
    }

    /**
     * After this call the caller owns the processor, and a later create will not release it.
     */
    public static SelfieEffectProcessor takeInstance() {
        SelfieEffectProcessor p = instance;
        instance = null;
        return p;
    }

    /**
     * A marker annotation with no members, placed on state.
     */
    public @interface Guarded {
    }

    /**
     * Holds one of the ProcessListener STATE_ values; being volatile, a write from a worker task
     * is visible to other threads.
     */
    public @Guarded
    volatile int state = ProcessListener.STATE_IDLE;

    protected SelfiePhotoData photoData;
    protected InterPoint interPoint;
    protected FaceData faceData;
    protected ProcessParams params;
    protected volatile ProcessListener listener;

    public InterPoint getInterPoint() {
        return interPoint;
    }

    public ProcessParams getParams() {
        return params;
    }

    public abstract void setProcessing(boolean processing);

    public abstract Bitmap getPreviewBitmap();

    public abstract Bitmap getOutputBitmap();

    public SelfiePhotoData getPhotoData() {
        return photoData;
    }

    public void setPhotoData(SelfiePhotoData photoData) {
        this.photoData = photoData;
    }

    public FaceData getFaceData() {
        return faceData;
    }

    /**
     * A null argument leaves the old params in place; otherwise a clone is stored, so later
     * changes to the caller's object do not carry over.
     */
    public void setParams(ProcessParams params) {
        if (params != null) {
            this.params = params.clone();
        }
    }

    public void setListener(ProcessListener listener) {
        this.listener = listener;
    }

    public abstract void release();

    public abstract ProcessResult process(SelfiePhotoData photoData);

    public abstract void processThen(SelfiePhotoData photoData, Runnable onReady);

    public abstract void renderWith(ProcessParams params, ResultCallback resultCallback);

    /**
     * 加工状态更新监听器
     */
    public interface ProcessListener {
        /**
         * As used by RenderTask, IDLE marks a failed preview and READY marks a prepared preview or
         * renderer.
         */
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_READY = 2;
        int STATE_DONE = 3;

        void onStart();

        void onPreview(Bitmap bitmap);

        void onComplete(Bitmap bitmap, Bitmap result, ProcessParams params);
    }


    /**
     * 加工参数
     */
    public static class ProcessParams implements Cloneable {
        WaterEntity waterEntity;
        boolean blur;
        Filter filter;
        boolean dark;
        int beautyLevel;
        MakeupParam makeupParam;
        int[] makingAlpha;
        int clarityAlpha = 0;
        int skinAlpha = 0;
        int whitenAlpha = 0;
        private boolean needBodyLift;
        /**
         * Stays -1 until setIntensity is called, and is compared by isSameForRender.
         */
        private float intensity = -1;

        /**
         * 传入的 params，是否和自己一致，不同则需要重新处理
         */
        public boolean isSameForRender(ProcessParams p) {
            // Switching between two different filter ids where one of them is 538 forces
            // reprocessing; other filter changes are not considered by this method.
            boolean needLoading = filter != null && p != null && p.filter != null && !p.filter.getFilterId().equals(filter
                    .getFilterId()) &&
                    (p.filter.getFilterId() == 538 || filter.getFilterId() ==
                            538);
            if (needLoading) {
                return false;
            }
            // Different making strengths also force reprocessing; a null array matches only
            // another null.
            if (p != null && !Arrays.equals(p.makingAlpha, makingAlpha)) {
                return false;
            }
            // Otherwise the answer rests on beauty level, blur, dark and intensity. Skin, whiten,
            // clarity and body lift are ignored, and a null p gives false.
            return p != null && beautyLevel == p.beautyLevel
                    && blur == p.blur
                    && dark == p.dark
                    && intensity == p.intensity;
        }

        /**
         * 磨皮和美白程度是否一致
         */
        public boolean isSameSkinAlpha(ProcessParams p) {

            return p != null && skinAlpha == p.skinAlpha && whitenAlpha == p.whitenAlpha;
        }

        public boolean isSameFilter(ProcessParams p) {
            // Two null filters count as equal and one null filter does not; otherwise both id and
            // alpha must match.
            if (filter == null && p != null && p.filter == null) {
                return true;
            }

            if (p == null || filter == null || p.filter == null) {
                return false;
            }

            if (!filter.getFilterId().equals(p.filter.getFilterId()) || filter.getAlpha() != p.filter.getAlpha()) {
                return false;
            }
            return true;
        }

        /**
         * Uses the same null rules as isSameFilter but ignores alpha, so the same filter at a new
         * strength still matches.
         */
        public boolean isSameFilterId(ProcessParams p) {
            if (filter == null && p != null && p.filter == null) {
                return true;
            }

            if (p == null || filter == null || p.filter == null || !filter.getFilterId().equals(p.filter.getFilterId
                    ())) {
                return false;
            }
            return true;
        }

        /**
         * 美妆程度和美体开关是否一致
         */
        public boolean isSameMaking(ProcessParams p) {
            return p != null && Arrays.equals(p.makingAlpha, makingAlpha) && p.needBodyLift == needBodyLift;
        }

        public float getIntensity() {
            return intensity;
        }

        public int getBeautyLevel() {
            return beautyLevel;
        }

        public int getClarityAlpha() {
            return clarityAlpha;
        }

        public int getWhitenAlpha() {
            return whitenAlpha;
        }

        public int getSkinAlpha() {
            return skinAlpha;
        }

        public Filter getFilter() {
            return filter;
        }

        public MakeupParam getMakeupParam() {
            return makeupParam;
        }

        public int[] getMakingAlpha() {
            return makingAlpha;
        }

        public WaterEntity getWaterEntity() {
            return waterEntity;
        }

        public boolean isBlur() {
            return blur;
        }

        public boolean isDark() {
            return dark;
        }

        public boolean isNeedBodyLift() {
            return needBodyLift;
        }

        public boolean needsBodyMask() {
            return filter != null && "YES".equalsIgnoreCase(filter.getNeedBodyMask());
        }

        public boolean needsHairMask() {
            return filter != null && "YES".equalsIgnoreCase(filter.getNeedHairMask());
        }

        public void setDark(boolean dark) {
            this.dark = dark;
        }

        /**
         * Copies the scalar fields, clones the filter through its own clone, and shares
         * waterEntity and makeupParam by reference. makingAlpha is copied into the fresh 13-slot
         * array from the initializer, taking exactly 13 entries, so the source must hold at least
         * 13.
         */
        @Override
        protected ProcessParams clone() {
            ProcessParams params = new ProcessParams();
            params.setFilter(filter != null ? filter.clone() : null);
            params.beautyLevel = beautyLevel;
            params.blur = blur;
            params.dark = dark;
            params.waterEntity = waterEntity;
            params.skinAlpha = skinAlpha;
            params.whitenAlpha = whitenAlpha;
            params.clarityAlpha = clarityAlpha;
            params.needBodyLift = needBodyLift;
            params.intensity = intensity;
            if (params.makingAlpha != null && makingAlpha != null) {
                System.arraycopy(makingAlpha, 0, params.makingAlpha, 0, params.makingAlpha.length);
            }
            params.makeupParam = makeupParam;
            return params;
        }

        {
            // Runs before any constructor body, so each new instance already has a zeroed 13-slot
            // makingAlpha for clone and fromPhotoData to copy into.
            skinAlpha = 0;
            whitenAlpha = 0;
            makingAlpha = new int[13];
            clarityAlpha = 0;
        }

        public void setClarityAlpha(int clarityAlpha) {
            this.clarityAlpha = clarityAlpha;
        }

        /**
         * Builds params from a non-null photo. Skin and whiten alpha stay 0 and intensity stays
         * -1, because the photo does not supply them here.
         */
        public static ProcessParams fromPhotoData(SelfiePhotoData photoData) {
            ProcessParams p = new ProcessParams();
            p.filter = photoData.getFilter() != null ? photoData.getFilter().clone() : null;
            p.beautyLevel = photoData.getmBeautyLevel();
            p.blur = photoData.ismIsBlur();
            p.dark = photoData.ismIsDark();
            p.waterEntity = photoData.getWaterEntity();
            p.clarityAlpha = photoData.getClarityAlpha();
            if (p.makingAlpha != null && photoData.getMkingAlpha() != null) {
                System.arraycopy(photoData.getMkingAlpha(), 0, p.makingAlpha, 0, p.makingAlpha.length);
            }
            p.needBodyLift = photoData.isNeedBodyLiftEffect();
            return p;
        }

        public void setNeedBodyLift(boolean needBodyLift) {
            this.needBodyLift = needBodyLift;
        }

        public void setBeautyLevel(int beautyLevel) {
            this.beautyLevel = beautyLevel;
        }

        public void setFilter(Filter filter) {
            this.filter = filter;
        }

        public void setBlur(boolean blur) {
            this.blur = blur;
        }

        /**
         * Stores the caller's array itself in place of the 13-slot default, so later edits to it
         * show through, and clone needs it to hold at least 13 entries.
         */
        public void setMakingAlpha(int[] makingAlpha) {
            this.makingAlpha = makingAlpha;
        }

        public void setMakeupParam(MakeupParam makeupParam) {
            this.makeupParam = makeupParam;
        }

        public void setWaterEntity(WaterEntity waterEntity) {
            this.waterEntity = waterEntity;
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }

        public void setWhitenAlpha(int whitenAlpha) {
            this.whitenAlpha = whitenAlpha;
        }

        public void setSkinAlpha(int skinAlpha) {
            this.skinAlpha = skinAlpha;
        }
    }

    /**
     * Used by renderWith; in RenderTask the second argument becomes the processor's renderBitmap.
     */
    public interface ResultCallback {
        void onResult(Bitmap bitmap, Bitmap result);
    }

    /**
     * This is an inner (non-static) class, so it can only be created through an existing
     * SelfieEffectProcessor instance.
     */
    public class ProcessResult {
        private Bitmap result;
        private Bitmap preview;

        public void setResult(Bitmap result) {
            this.result = result;
        }

        public void setPreview(Bitmap preview) {
            this.preview = preview;
        }

        public Bitmap getResult() {
            return result;
        }

        public Bitmap getPreview() {
            return preview;
        }
    }
}
