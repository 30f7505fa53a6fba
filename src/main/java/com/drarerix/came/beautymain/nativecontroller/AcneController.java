/*
 * Removes skin spots automatically on the step controller's working copy at a chosen strength,
 * using the face data and inter points the base class supplies and a low-end device flag. A second
 * pass applies a bitmap given by the caller to that working copy. The effect's records are merged
 * under one "ACNE" key.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.Bitmap;

import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.fragment.MultiFaceStepController;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.mypage.record.ReportHelper;
import com.drarerix.came.util.DeviceUtil;

import java.util.List;

public class AcneController extends MultiFaceStepController<Float, Bitmap> {

    /**
     * Passed to the base constructor as its stack size.
     */
    private static final int THREAD_COUNT = 5;
    private static final String FEATURE_NAME = ".Acne";

    public AcneController() {
        super(FEATURE_NAME, THREAD_COUNT);
    }

    @Override
    protected boolean applyEffect(Float... params) {
        strength = params[0];
        boolean lowDevice = DeviceUtil.isLowEndDevice(BaseApplication.getApplication());
        boolean result = RemoveSpotsProcessor.autoRemoveSpots2(currentBitmap, getFaceData(), getInterPoint(), strength, lowDevice);
        return result;
    }

    @Override
    protected boolean applyResultEffect(Bitmap... bitmaps) {
        RemoveSpotsProcessor.removeSpots2(currentBitmap, bitmaps[0]);
        return true;
    }

    @Override
    protected void fillParamList(List<EffectItem> mypageRecords) {
        ReportHelper.mergeRecords(mypageRecords, "ACNE");
    }
}
