/*
 * Runs one-key skin smoothing on currentBitmap. applyEffect takes the strength from its first
 * argument and passes it to SkinBeautyProcessor, together with the face data and interpolated face
 * points from the base class. fillParamList reports the last strength under ONE_KEY, whether it
 * came from applyEffect or setStrength. release removes this feature's filter temp directory
 * before the base release.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import java.io.File;
import java.util.List;

/**
 * 基础美肤处理类
 */
public class BasicSkinBeautyProcessor extends BeautyStepController<Float, Void> {

    private static final String PROCESSOR_NAME = "SimpleBeautyProcessor";
    private static final String FEATURE_DIR = ".SimpleBeauty";
    private static final String FILTER_TMP_DIR = ".FilterTmp";
    private static final int THREAD_COUNT = 5;

    private float skinStrength;
    private SkinBeautyProcessor.SkinBeautyParameter skinParams;

    public BasicSkinBeautyProcessor() {
        super(FEATURE_DIR, THREAD_COUNT);
    }

    @Override
    protected boolean applyResultEffect(Void... para) {
        return false;
    }

    private String getTmpDir() {
        String dir = AppPaths.getBeautyDirPath() + FEATURE_DIR + "/" + FILTER_TMP_DIR;
        FileUtils.createDir(dir);
        return dir + "/";
    }

    @Override
    protected boolean applyEffect(Float... para) {
        // Only the first argument is read; a call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        skinStrength = para[0];
        boolean applied = applySkinBeauty(currentBitmap, getFaceData(), getInterPoint(), skinStrength);
        return applied;
    }

    @Override
    public boolean runSecondary(Void... params) {
        return super.runSecondary(params);
    }

    @Override
    public void release() {
        // getTmpDir creates the directory as a side effect, so it may exist only briefly before it
        // is deleted with its contents.
        File f = new File(getTmpDir());
        FileUtils.deleteDirectory(f, true);
        super.release();
    }

    private boolean applySkinBeauty(NativeBitmap bitmap, FaceData faceData, InterPoint interPoint,
            float strength) {
        // Phones get 1 and tablets 0; the same flag goes to both createParameter and process, so
        // the two always agree on the device class.
        int highDevice = !DeviceUtil.isTablet(BaseApplication.getApplication()) ? 1 : 0;
        skinParams = SkinBeautyProcessor.createParameter(highDevice, strength);
        return SkinBeautyProcessor.process(bitmap, faceData, interPoint, skinParams, highDevice, strength);
    }

    public void setStrength(float strength) {
        this.skinStrength = strength;
    }

    @Override
    protected void fillParamList(List<EffectItem> childs) {
        childs.add(new EffectItem("ONE_KEY", skinStrength));
    }

}
