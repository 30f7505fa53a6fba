/*
 * Base for animations that act on a ContentTransform for a view. Subclasses supply
 * createScaleAnimator, and the view is held only weakly, so an animation doesn't keep it alive.
 */
package com.drarerix.came.puzzle.patchedworld.codingUtil;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 作用在内容变换上的动画
 */
public abstract class AnimatorBase {
    @NonNull
    protected final ContentTransform contentTransform;
    /**
     * get() returns null once the view has been collected, so check it on every use.
     */
    protected final WeakReference<View> viewRef;

    public AnimatorBase(@NonNull ContentTransform contentTransform, @NonNull View view) {
        this.contentTransform = contentTransform;
        this.viewRef = new WeakReference<>(view);
    }

    public abstract ValueAnimator createScaleAnimator(@Nullable ValueAnimator.AnimatorUpdateListener listener);
}
