/*
 * Serializable per-face state: a face rectangle, an index, selection and touch flags, and an
 * on/off switch for each facial feature type. Both constructors switch every feature on.
 */
package com.drarerix.came.makeup.widget;

import android.graphics.RectF;
import android.util.SparseArray;

import java.io.Serializable;

public class MakeupFaceData implements Serializable, Cloneable {
    public static final int FEATURE_TYPE_CHEEK = 3;
    public static final int FEATURE_TYPE_EYE = 2;
    public static final int FEATURE_TYPE_EYEBLOW = 1;
    public static final int FEATURE_TYPE_EYE_NOPUPI = 5;
    public static final int FEATURE_TYPE_MOUTH = 4;
    /**
     * One past the highest feature type, used as the exclusive bound when enabling features.
     */
    public static final int FEATURE_TYPE_SUM = 6;
    private SparseArray<Integer> mEffectAlphas;
    private RectF mFaceRect;
    /**
     * Stays -1 until setIndex assigns one.
     */
    private int mIndex = -1;
    private boolean mIsSelected;
    private boolean mIsTouched;
    private int mMakeupId;
    private SparseArray<Boolean> mPartFeatureOnOff = new SparseArray<>();

    public MakeupFaceData() {
        this(null);
    }

    /**
     * Turns on types 1 through 5. A null rect becomes an empty RectF so getFaceRect starts
     * non-null, while a given rect is stored as the same instance, not a copy.
     */
    public MakeupFaceData(RectF rectF) {
        for (int i = 1; i < 6; i++) {
            this.mPartFeatureOnOff.put(i, true);
        }
        if (rectF == null) {
            this.mFaceRect = new RectF();
        } else {
            this.mFaceRect = rectF;
        }
    }

    public RectF getFaceRect() {
        return this.mFaceRect;
    }

    public int getIndex() {
        return this.mIndex;
    }

    public boolean isSelected() {
        return this.mIsSelected;
    }

    public boolean isTouched() {
        return this.mIsTouched;
    }

    public void setFaceRect(RectF rectF) {
        this.mFaceRect = rectF;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setIsSelected(boolean selected) {
        this.mIsSelected = selected;
    }

    public void setIsTouched(boolean touched) {
        this.mIsTouched = touched;
    }

}
