/*
 * Moves bound content with one finger once the finger has travelled past a threshold; it declines
 * while gizmo scale or rotate mode is on.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * 单指拖动内容
 */
public class DragTranslator extends TouchMatrixTranslator {
    private float threshold;
    private float travelled;

    public DragTranslator() {
    }

    public DragTranslator(View view) {
        super(view);
    }

    public DragTranslator setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /** 累计移动超过 threshold 后才开始拖动 */
    public DragTranslator setThreshold(float threshold) {
        this.threshold = threshold;
        return this;
    }

    @Override
    protected boolean accepts(int pointerCount, boolean pivotMode) {
        return pointerCount == 1 && !gizmoScale && !gizmoRotate;
    }

    @Override
    protected void apply(@NonNull TouchTracker.TouchSample sample) {
        // The frame that reaches the threshold is still swallowed: with threshold 10, a first move
        // of (6, 8) adds 10 and returns, and only the next frame drags. At the default 0 every
        // frame drags.
        if (travelled < threshold) {
            travelled += Math.hypot(sample.getDx(), sample.getDy());
            return;
        }
        for (ContentTransform t : transforms) {
            float ratio = t.state.getScaleRatio();
            t.translate(sample.getDx() * ratio, sample.getDy() * ratio);
        }
    }
}
