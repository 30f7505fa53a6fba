/*
 * Applies the 3D facial-feature contour effect at a chosen strength to the selected face of the
 * working copy, and keeps one record for it. The secondary pass is retired: applyResultEffect
 * returns false, so runSecondary skips the reset step and returns false.
 */
package com.drarerix.came.beautymain.nativecontroller;

import com.renvozo.core.processor.FacialFeature3DProcessor;
import com.drarerix.came.beautymain.fragment.MultiFaceStepController;
import com.drarerix.came.mypage.record.EffectItem;

import java.util.List;

public class ContouringController extends MultiFaceStepController<Float, Void> {

    private static final int THREAD_COUNT = 5;
    private static final String FEATURE_NAME = ".Countouring";

    public ContouringController() {
        super(FEATURE_NAME, THREAD_COUNT);
    }

    @Override
    protected boolean applyEffect(Float... params) {
        strength = params[0];
        return FacialFeature3DProcessor.facialFeature3D(currentBitmap, getFaceData(), getCurrentFace(), params[0]);
    }

    @Deprecated
    @Override
    public boolean runSecondary(Void... params) {
        return super.runSecondary(params);
    }

    @Override
    protected void fillParamList(List<EffectItem> mypageRecords) {
        // Replaces every record with a single entry at the current strength.
        mypageRecords.clear();
        mypageRecords.add(new EffectItem("FACIAL_FEATURES", strength));
    }

    @Override
    @Deprecated
    protected boolean applyResultEffect(Void... voids) {
        return false;
    }
}
