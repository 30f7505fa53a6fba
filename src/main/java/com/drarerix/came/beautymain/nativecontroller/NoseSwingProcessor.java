/*
 * Narrows the nose wings on currentBitmap with the strength from applyEffect's first argument,
 * using the face data and interpolated points from the base class. The strength is then reported
 * as NARROW_NOSE.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.processor.MteNoseBeautyProcessor;
import com.renvozo.core.types.FaceData;
import com.drarerix.came.beautymain.fragment.MultiFaceStepController;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.List;

public class NoseSwingProcessor extends MultiFaceStepController<Float, Void> {

    private static final int THREAD_COUNT = 5;

    private static final String FEATURE_NAME = ".NoseSwing";

    public NoseSwingProcessor() {
        super(FEATURE_NAME, THREAD_COUNT);
    }

    @Deprecated
    @Override
    protected boolean applyResultEffect(Void... para) {
        return false;
    }

    @Override
    protected boolean applyEffect(Float... para) {
        FaceData faceData = getFaceData();
        // Without face data the method returns false before the strength is stored, so the report
        // keeps the previous value.
        if (faceData == null) {
            return false;
        }

        strength = para[0];
        boolean applied =
                MteNoseBeautyProcessor.zoomWingOfNose(currentBitmap, getInterPoint(), getFaceData(), para[0].floatValue());

        return applied;
    }

    @Deprecated
    @Override
    public boolean runSecondary(Void... params) {
        return super.runSecondary(params);
    }


    @Override
    protected void fillParamList(List<EffectItem> childs) {
        // Clearing first means this step's report replaces the list, unlike the eye and
        // dark-circle steps, which merge into it.
        childs.clear();
        childs.add(new EffectItem("NARROW_NOSE", strength));
    }

}
