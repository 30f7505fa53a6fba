/*
 * Rotates bound content by each frame's angle change, with two or more fingers or, when gizmo
 * rotate is on in pivot mode, one finger around the pivot.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * 多点触摸: 旋转内容, 缩放与拖动交给嵌套的转换器
 */
public class MultiTouchTranslator extends TouchMatrixTranslator {

    public MultiTouchTranslator(View view) {
        super(view);
    }

    @Override
    protected boolean accepts(int pointerCount, boolean pivotMode) {
        return pivotMode ? gizmoRotate : pointerCount >= 2;
    }

    @Override
    protected void apply(@NonNull TouchTracker.TouchSample sample) {
        // Down frames and trackers with rotation disabled report 0 here.
        if (sample.getRotation() == 0) {
            return;
        }
        for (ContentTransform t : transforms) {
            t.rotate(sample.getRotation());
        }
    }
}
