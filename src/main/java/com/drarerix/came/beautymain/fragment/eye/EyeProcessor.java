/*
 * GL filter group for the eye effect, built from three stages: brightStage, auxStage and renderer.
 * Face data and the source bitmap must be set through setFaceData before setParams queues work,
 * which is the order EyeRenderController and EyeInitTask keep. Each setParams updates the
 * brightness strength immediately and queues an EyeProcessTask through runOnDraw. The two textures
 * that task produces are owned here and deleted in onRelease.
 */
package com.drarerix.came.beautymain.fragment.eye;

import android.content.Context;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.drarerix.came.beautymain.fragment.EffectCallback;
import com.drarerix.came.beautymain.tune.BaseArGroup;
import com.drarerix.came.beautymain.tune.BaseShaderGroup;
import com.drarerix.came.beautymain.tune.ChannelMixFilter;
import com.drarerix.came.beautymain.tune.ColorFilter;
import com.drarerix.came.beautymain.utils.TextureUtils;

public class EyeProcessor extends BaseArGroup {

    public static final int WORKER_COUNT = 2;
    EyeParams params; // 配置参数
    ColorFilter brightStage; // 亮眼阶段
    BaseShaderGroup renderer; // draws a texture as it is
    private ChannelMixFilter auxStage; // 辅助处理阶段
    private InterPoint interPoint; // 眼睛坐标点
    NativeBitmap sourceBitmap; // 源图
    FaceData faceData; // 人脸数据
    /**
     * -1 means no texture yet; onRelease deletes only allocated ones.
     */
    int brightTexture = -1; // 亮眼输出
    int zoomTexture = -1; // 放大输出
    /**
     * The -1 start makes the first pass count as a change unless enlarge and dark are both -1.
     */
    private float lastEnlarge = -1.0f; // 上次的放大值
    private float lastDark = -1.0f; // 上次的淡化值
    EffectCallback listener;

    public EyeProcessor(Context pContext) {
        super(pContext, WORKER_COUNT);

        brightStage = new ColorFilter(pContext);
        addFilter(brightStage);

        auxStage = new ChannelMixFilter(pContext);
        addFilter(auxStage);

        renderer = new BaseShaderGroup(pContext, androidx.appcompat.R.string.abc_action_mode_done,
                androidx.appcompat.R.string.abc_action_menu_overflow_description);
        addFilter(renderer);
    }

    /**
     * Example: the last values are 0.3 and 0.2 and only brightness moved, so this returns false;
     * when enlarge becomes 0.5, it stores 0.5 and returns true.
     */
    final boolean hasParamsChanged() {
        if (params.getEnlarge() == lastEnlarge && params.getDark() == lastDark) {
            return false;
        }

        lastEnlarge = params.getEnlarge();
        lastDark = params.getDark();
        return true;
    }

    /**
     * Creates the InterPoint lazily and re-runs it on every call while a source exists and at
     * least one face is found. Otherwise it returns the previous points, or an empty InterPoint on
     * the first call.
     */
    final InterPoint getEyePoints() {
        if (interPoint == null) {
            interPoint = new InterPoint();
        }

        if (sourceBitmap != null && faceData != null && faceData.getFaceCount() > 0) {
            interPoint.run(sourceBitmap, faceData);
        }

        return interPoint;
    }

    private void scheduleProcess() {
        // Processing happens later in EyeProcessTask, not in the caller.
        runOnDraw(new EyeProcessTask(this));
    }

    public boolean hasEffect() {
        return params.hasEffect();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (brightTexture != -1) {
            TextureUtils.deleteTexture(brightTexture);
        }
        if (zoomTexture != -1) {
            TextureUtils.deleteTexture(zoomTexture);
        }
    }

    public void setParams(EyeParams eyeParams) {
        // Keeps the caller's object, not a copy, so later edits to it are seen by later passes.
        params = eyeParams;
        brightStage.setStrength(params.getBright());
        scheduleProcess();
    }

    /**
     * sourceBitmap must be set before the first queued pass, since EyeProcessTask copies it.
     */
    public void setFaceData(FaceData data, NativeBitmap bitmap) {
        faceData = data;
        sourceBitmap = bitmap;
    }

    public void setListener(EffectCallback callback) {
        listener = callback;
    }
}
