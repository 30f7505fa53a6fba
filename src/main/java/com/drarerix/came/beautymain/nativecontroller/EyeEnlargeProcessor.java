/*
 * Enlarges eyes in two ways. applyEffect runs automatic zoom on the face points from
 * getInterPoint, using the strength in its first argument. applyResultEffect zooms at one
 * caller-given point on one face, taking these values from an EyeZoomParams holder. Both write
 * into the inherited currentBitmap, and fillParamList merges its records under EYES_ENLARGE
 * instead of replacing the list.
 */
package com.drarerix.came.beautymain.nativecontroller;

import android.graphics.PointF;

import com.renvozo.core.processor.EyeZoomProcessor;
import com.drarerix.came.beautymain.fragment.MultiFaceStepController;
import com.drarerix.came.mypage.record.EffectItem;
import com.drarerix.came.mypage.record.ReportHelper;

import java.util.List;

public class EyeEnlargeProcessor extends MultiFaceStepController<Float, EyeEnlargeProcessor.EyeZoomParams> {

    private static final int THREAD_COUNT = 5;

    private static final String FEATURE_NAME = ".EyesEnlarge";

    public EyeEnlargeProcessor() {
        super(FEATURE_NAME, THREAD_COUNT);
    }

    @Override
    protected boolean applyResultEffect(EyeZoomParams... para) {
        // Only the first holder is used; any further arguments are ignored.
        EyeZoomParams params = para[0];
        PointF point = params.getEyePoint();
        float strength = params.getStrength();
        int index = params.getFaceIndex();
        return EyeZoomProcessor.renderProc(currentBitmap, point, strength, index);
    }

    @Override
    protected boolean applyEffect(Float... values) {
        // The strength is stored before processing, so the reported value changes even when
        // autoZoomEye returns false.
        strength = values[0];
        return EyeZoomProcessor.autoZoomEye(currentBitmap, getInterPoint(), values[0].floatValue());
    }

    @Override
    protected void fillParamList(List<EffectItem> childs) {
        ReportHelper.mergeRecords(childs, "EYES_ENLARGE");
    }

    /**
     * Read-only carrier for a manual zoom: the point, strength and face index are fixed at
     * construction and have no setters.
     */
    public static class EyeZoomParams {

        public EyeZoomParams(PointF eyePoint, float strength, int faceIndex) {
            super();
            this.eyePoint = eyePoint;
            this.strength = strength;
            this.faceIndex = faceIndex;
        }

        public PointF getEyePoint() {
            return eyePoint;
        }

        public int getFaceIndex() {
            return faceIndex;
        }

        public float getStrength() {
            return strength;
        }

        private PointF eyePoint;
        private float strength;
        private int faceIndex;
    }

}
