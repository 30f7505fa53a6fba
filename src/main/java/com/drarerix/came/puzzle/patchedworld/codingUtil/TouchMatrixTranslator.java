/*
 * Base of a tree of translators that turn one TouchSample per frame into changes of bound
 * ContentTransforms. Each subclass decides through accepts whether a sample concerns it and
 * through apply what to change, while handleTouch walks the tree depth first. Bindings and gizmo
 * mode are pushed from a parent to every child, so a transform bound at the root reaches every
 * translator beneath it.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 把触摸增量转换为内容变换. 根转换器持有视图, 可嵌套子转换器, 绑定的变换同样交给子转换器.
 */
public abstract class TouchMatrixTranslator {

    @Nullable
    protected final View view;
    protected final List<TouchMatrixTranslator> children = new ArrayList<>();
    protected final List<ContentTransform> transforms = new ArrayList<>();
    protected boolean enabled = true;
    protected boolean gizmoScale, gizmoRotate;

    protected TouchMatrixTranslator() {
        this(null);
    }

    protected TouchMatrixTranslator(@Nullable View view) {
        this.view = view;
    }

    /**
     * Bindings made earlier are replayed into the new child, so binding before or after adding
     * children gives the same tree.
     */
    public TouchMatrixTranslator addTranslator(@NonNull TouchMatrixTranslator translator) {
        children.add(translator);
        for (ContentTransform t : transforms) {
            translator.bind(t);
        }
        return this;
    }

    public TouchMatrixTranslator bind(@NonNull ContentTransform transform) {
        transforms.add(transform);
        for (TouchMatrixTranslator child : children) {
            child.bind(transform);
        }
        return this;
    }

    /** 角标模式: 单指绕中心缩放 / 旋转 */
    public void setGizmoMode(boolean scale, boolean rotate) {
        // Subclasses read these flags in accepts, e.g. DragTranslator declines one-finger drags
        // while either is set.
        gizmoScale = scale;
        gizmoRotate = rotate;
        for (TouchMatrixTranslator child : children) {
            child.setGizmoMode(scale, rotate);
        }
    }

    public void handleTouch(@NonNull MotionEvent event, @NonNull TouchTracker.TouchSample sample) {
        // A disabled or declining translator still passes the sample on to its children.
        if (enabled && accepts(sample.getPointerCount(), sample.isPivotMode())) {
            apply(sample);
        }
        for (TouchMatrixTranslator child : children) {
            child.handleTouch(event, sample);
        }
        // The redraw comes after the whole subtree has applied the sample.
        if (view != null) {
            view.invalidate();
        }
    }

    /** runner 类型的转换器 (本身或子转换器) 是否处理当前触摸 */
    public boolean isHandledBy(@NonNull MotionEvent event, @NonNull TouchTracker.State state,
                               @NonNull Class<? extends TouchMatrixTranslator> runner) {
        // Pivot mode is derived from the flags exactly as TouchTracker.track derives it, but the
        // finger count comes from the event rather than a sample.
        boolean pivot = (state.getFlags() & TouchTracker.FLAG_POINTERS) == 0;
        if (enabled && runner.isInstance(this) && accepts(event.getPointerCount(), pivot)) {
            return true;
        }
        for (TouchMatrixTranslator child : children) {
            if (child.isHandledBy(event, state, runner)) {
                return true;
            }
        }
        return false;
    }

    /** 是否处理 pointerCount 个手指的触摸 */
    protected abstract boolean accepts(int pointerCount, boolean pivotMode);

    protected abstract void apply(@NonNull TouchTracker.TouchSample sample);
}
