/*
 * Multiplies bound content's scale by each frame's span ratio, for two or more fingers, or one
 * finger against the pivot when gizmo scale is on.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * 缩放内容: 双指, 或角标模式下单指
 */
public class ScaleTranslator extends TouchMatrixTranslator {
    private float threshold;

    /** 缩放变化小于 threshold 的帧忽略 */
    public ScaleTranslator(float threshold) {
        // Built this way the translator has no view to invalidate; built with a view, threshold
        // stays 0.
        this.threshold = threshold;
    }

    public ScaleTranslator(View view) {
        super(view);
    }

    @Override
    protected boolean accepts(int pointerCount, boolean pivotMode) {
        return pivotMode ? gizmoScale : pointerCount >= 2;
    }

    @Override
    protected void apply(@NonNull TouchTracker.TouchSample sample) {
        // With threshold 0.01 a frame scaling by 1.005 is dropped and one by 1.02 applied; at 0
        // nothing is dropped.
        if (Math.abs(sample.getScale() - 1f) < threshold) {
            return;
        }
        for (ContentTransform t : transforms) {
            t.scale(sample.getScale());
        }
    }
}
