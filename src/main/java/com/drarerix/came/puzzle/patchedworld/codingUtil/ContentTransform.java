/*
 * Applies pan, zoom and rotation to a Matrix the caller supplies, and keeps in State the pivot
 * centre, base scale and content size. translate moves both the matrix and the centre, so later
 * scale and rotate calls still pivot on the content. fit resets the matrix and recentres on
 * State's bounds; applyBaseScale then scales around that centre. syncTo copies the matrix to
 * another transform, multiplying the translations and the centre by a ratio.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * 拼图内容的变换 (平移, 缩放, 旋转), 直接作用在拼图给出的矩阵上.
 */
public class ContentTransform {

    /**
     * The caller's matrix, changed in place by every operation.
     */
    public final Matrix matrix;
    public final State state = new State();
    /** 变换中心 (与 state 同一对象) */
    public final State center = state;
    private final boolean zoomable;
    private final boolean fill;
    private final String tag;

    public ContentTransform(@NonNull ContentTransformBuilder builder, @NonNull Matrix matrix, String tag) {
        this.matrix = matrix;
        this.zoomable = builder.zoomable;
        this.fill = builder.fill;
        this.tag = tag;
    }

    public void translate(float dx, float dy) {
        // Post-concatenated, so the shift applies after the existing transform, in screen units.
        matrix.postTranslate(dx, dy);
        state.centerX += dx;
        state.centerY += dy;
    }

    /** 以中心缩放; 填满模式下总缩放不低于基础缩放 */
    public void scale(float s) {
        float current = MatrixUtil.getScale(matrix);
        // Example: baseScale 1, current scale 1.2 and s 0.5 would give 0.6, so s becomes 1/1.2 ≈
        // 0.833 and the total stays 1. The current > 0 test keeps the division safe.
        if (fill && current * s < state.baseScale && current > 0) {
            s = state.baseScale / current;
        }
        matrix.postScale(s, s, state.centerX, state.centerY);
    }

    public void rotate(float degrees) {
        matrix.postRotate(degrees, state.centerX, state.centerY);
    }

    /** 内容按 fit 居中到 bound */
    public void fit(@NonNull ContentTransformFit fit) {
        state.contentWidth = fit.contentWidth;
        state.contentHeight = fit.contentHeight;
        state.baseScale = fit.baseScale;
        // Discards all earlier pan, zoom and rotation; boundWidth and boundHeight are not read
        // here.
        matrix.reset();
        // With empty bounds, the previous centre is kept.
        if (!state.bounds.isEmpty()) {
            state.setCenter(state.bounds.centerX(), state.bounds.centerY());
        }
    }

    public void applyBaseScale(float scale) {
        state.baseScale = scale;
        // Stores the scale as the new fill floor and applies it around the current centre.
        matrix.postScale(scale, scale, state.centerX, state.centerY);
    }

    /** target 取同样的变换, 平移量按 ratio 换算 */
    public void syncTo(@NonNull ContentTransform target, float ratio) {
        // Only the two translations are multiplied, so scale and rotation carry over as they are.
        // Example: TRANS_X 50 with ratio 2 becomes 100.
        float[] values = new float[9];
        matrix.getValues(values);
        values[Matrix.MTRANS_X] *= ratio;
        values[Matrix.MTRANS_Y] *= ratio;
        target.matrix.setValues(values);
        // The target's bounds and content size are left untouched.
        target.state.scaleRatio = ratio;
        target.state.baseScale = state.baseScale;
        target.state.setCenter(state.centerX * ratio, state.centerY * ratio);
    }

    public boolean isZoomable() {
        return zoomable;
    }

    @Override
    public String toString() {
        return tag + " " + matrix;
    }

    public static class State {
        /**
         * Written only through setCenter, setBounds and setBaseScale, or by the enclosing class.
         */
        private float centerX, centerY;
        private float baseScale = 1f;
        private float scaleRatio = 1f;
        private float contentWidth, contentHeight;
        private final RectF bounds = new RectF();

        public void setCenter(float x, float y) {
            centerX = x;
            centerY = y;
        }

        public float getCenterX() {
            return centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public void setBounds(@NonNull RectF bounds) {
            this.bounds.set(bounds);
        }

        public RectF getBounds() {
            return bounds;
        }

        public void setBaseScale(float baseScale) {
            this.baseScale = baseScale;
        }

        public float getScaleRatio() {
            return scaleRatio;
        }
    }

    public static class ContentTransformBuilder {
        private boolean zoomable;
        private boolean fill;

        public ContentTransformBuilder zoomable(boolean zoomable) {
            this.zoomable = zoomable;
            return this;
        }

        public ContentTransformBuilder fill(boolean fill) {
            this.fill = fill;
            return this;
        }
    }

    /** bound 的宽高与内容在屏幕上的宽高 */
    public static class ContentTransformFit {
        final float boundWidth, boundHeight, contentWidth, contentHeight, baseScale;

        public ContentTransformFit(float boundWidth, float boundHeight, float contentWidth, float contentHeight,
                                   float baseScale) {
            this.boundWidth = boundWidth;
            this.boundHeight = boundHeight;
            this.contentWidth = contentWidth;
            this.contentHeight = contentHeight;
            this.baseScale = baseScale;
        }
    }
}
