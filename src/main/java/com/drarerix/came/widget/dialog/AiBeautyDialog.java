package com.drarerix.came.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

/**
 * The AI beauty guide: a WebP preview of the effect plays once, then the preview gives way to the
 * animation view, and the dialog closes when that animation ends.
 */
public class AiBeautyDialog extends Dialog {

    /** How long the preview plays before the animation view takes over. */
    private static final long PREVIEW_MS = 2000;

    /** The dialog's views: the preview image with the animation view over it. */
    static class Binding {
        final FrameLayout root;
        final ImageView ivPreview;
        final AnimationView animationView;

        Binding(Context context) {
            root = new FrameLayout(context);
            ivPreview = new ImageView(context);
            animationView = new AnimationView(context);
            root.addView(ivPreview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(animationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** A view that fades in over the preview and tells its listener when it has run to its end. */
    static class AnimationView extends View {
        private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        AnimationView(Context context) {
            super(context);
            setAlpha(0f);
            animator.setDuration(1000);
            animator.addUpdateListener(animation -> setAlpha((float) animation.getAnimatedValue()));
        }

        void setOnAnimatorEndListener(Animator.AnimatorListener listener) {
            animator.removeAllListeners();
            if (listener != null) {
                animator.addListener(listener);
            }
        }

        void startAnimator() {
            animator.start();
        }
    }

    final Binding binding;
    final Animator.AnimatorListener animatorEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            dismiss();
        }
    };
    WebpDrawable webpDrawable;
    private final Object preview;

    /** preview: the WebP of the effect (a resource id, path or URL, as Glide loads it). */
    public AiBeautyDialog(Context context, Object preview) {
        super(context);
        this.preview = preview;
        this.binding = new Binding(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.root);
        Glide.with(getContext()).load(preview).into(new DrawableImageTarget(this, binding.ivPreview));
    }

    /** The preview has loaded: it plays once, then the animation starts. */
    void onWebpLoaded() {
        webpDrawable.setLoopCount(1);
        webpDrawable.start();
        binding.root.postDelayed(new AnimationStartRunnable(this), PREVIEW_MS);
    }

    void onPreviewFinished() {
        if (webpDrawable != null) {
            webpDrawable.stop();
        }
    }

    @Override
    public void dismiss() {
        onPreviewFinished();
        super.dismiss();
    }
}
