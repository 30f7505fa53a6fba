/*
 * Lightens dark circles under the eyes in two ways. applyEffect works automatically from the
 * strength in its first argument plus the face data and points. applyResultEffect works from a
 * caller-supplied Bitmap. Both write into currentBitmap, and fillParamList merges its records
 * under DARK_CIRCLE.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.Bitmap;

import com.renvozo.core.processor.RemoveBlackEyeProcessor;
import com.drarerix.came.beautymain.fragment.MultiFaceStepController;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.mypage.record.ReportHelper;

import java.util.List;

public class RemoveDarkCirclesProcessor extends MultiFaceStepController<Float, Bitmap> {

    private static final int THREAD_COUNT = 5;

    private static final String FEATURE_NAME = ".DarkCircles";

    public RemoveDarkCirclesProcessor() {
        super(FEATURE_NAME, THREAD_COUNT);
    }

    @Override
    protected boolean applyResultEffect(Bitmap... para) {
        return RemoveBlackEyeProcessor.removeBlackEye(currentBitmap, para[0]);
    }

    @Override
    protected boolean applyEffect(Float... values) {
        // The strength is stored before processing, so the report changes even if the native call
        // returns false.
        strength = values[0];
        return RemoveBlackEyeProcessor.autoRemoveBlackEye(currentBitmap, getFaceData(), getInterPoint(),
                values[0]);
    }

    @Override
    protected void fillParamList(List<EffectItem> childs) {
        ReportHelper.mergeRecords(childs, "DARK_CIRCLE");
    }

}
