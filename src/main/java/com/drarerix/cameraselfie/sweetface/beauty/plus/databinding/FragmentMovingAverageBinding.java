/*
 * Base binding of the moving-average layout. It holds one public final field per view that has an
 * id, each assigned once from the views the concrete subclass maps out of the inflated tree, plus
 * static factories that inflate or bind the layout. Callers reach the sliders, icons, prompts,
 * buttons and the texture view through these fields instead of looking views up by id. The
 * non-deprecated factories pass the default binding component on to the deprecated overloads,
 * which do the actual inflating through ViewDataBinding.inflateInternal or the binding through
 * bind.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Binding of fragment_moving_average, the moving-average (blur and smooth) panel of the camera.
 */
public abstract class FragmentMovingAverageBinding extends ViewDataBinding {
    /**
     * Every field is final and set only in the constructor, so a binding's views never change
     * after it is built; each one comes from a view the subclass maps by id from this layout.
     */
    @NonNull
    public final android.widget.TextView applyButton;
    @NonNull
    public final android.widget.TextView blurTestApply;
    @NonNull
    public final android.widget.TextView blurTestSkip;
    /**
     * blurView and the two seek bars are custom view types, so the layout must declare exactly
     * these classes for the subclass's casts to succeed.
     */
    @NonNull
    public final com.elrovio.camera.movingaverage.BlurSelectedView blurView;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.view.View contentContainer;
    @NonNull
    public final android.widget.TextView effectPrompt;
    @NonNull
    public final android.view.View redDot;
    @NonNull
    public final android.view.View rootLayout;
    @NonNull
    public final android.view.View skinBigIconContainer;
    @NonNull
    public final android.widget.ImageView skinIcon;
    @NonNull
    public final com.elrovio.camera.movingaverage.MvSeekBar skinSeekBar;
    @NonNull
    public final android.widget.TextView skipButton;
    @NonNull
    public final android.view.TextureView smallView;
    @NonNull
    public final android.view.View smoothBigIconContainer;
    @NonNull
    public final android.widget.ImageView smoothIcon;
    @NonNull
    public final com.elrovio.camera.movingaverage.MvSeekBar smoothSeekBar;
    @NonNull
    public final android.view.View testABLayer;
    @NonNull
    public final android.view.View testCLayer;
    @NonNull
    public final android.view.View textureLayer;
    @NonNull
    public final android.view.View userPrompt;

    /**
     * The parameters after _localFieldCount come in the same order as the fields, and the subclass
     * passes its bindings slots 1 to 21 in that order. Reordering them without changing the
     * subclass would either not compile or, between parameters of the same type, silently assign
     * the wrong views.
     */
    protected FragmentMovingAverageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView applyButton,
            android.widget.TextView blurTestApply,
            android.widget.TextView blurTestSkip,
            com.elrovio.camera.movingaverage.BlurSelectedView blurView,
            android.widget.ImageView closeIcon,
            android.view.View contentContainer,
            android.widget.TextView effectPrompt,
            android.view.View redDot,
            android.view.View rootLayout,
            android.view.View skinBigIconContainer,
            android.widget.ImageView skinIcon,
            com.elrovio.camera.movingaverage.MvSeekBar skinSeekBar,
            android.widget.TextView skipButton,
            android.view.TextureView smallView,
            android.view.View smoothBigIconContainer,
            android.widget.ImageView smoothIcon,
            com.elrovio.camera.movingaverage.MvSeekBar smoothSeekBar,
            android.view.View testABLayer,
            android.view.View testCLayer,
            android.view.View textureLayer,
            android.view.View userPrompt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.blurTestApply = blurTestApply;
        this.blurTestSkip = blurTestSkip;
        this.blurView = blurView;
        this.closeIcon = closeIcon;
        this.contentContainer = contentContainer;
        this.effectPrompt = effectPrompt;
        this.redDot = redDot;
        this.rootLayout = rootLayout;
        this.skinBigIconContainer = skinBigIconContainer;
        this.skinIcon = skinIcon;
        this.skinSeekBar = skinSeekBar;
        this.skipButton = skipButton;
        this.smallView = smallView;
        this.smoothBigIconContainer = smoothBigIconContainer;
        this.smoothIcon = smoothIcon;
        this.smoothSeekBar = smoothSeekBar;
        this.testABLayer = testABLayer;
        this.testCLayer = testCLayer;
        this.textureLayer = textureLayer;
        this.userPrompt = userPrompt;
    }

    @NonNull
    public static FragmentMovingAverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; the layout is then inflated without a parent to take layout params
        // from.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMovingAverageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMovingAverageBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_moving_average, returns its binding without
        // inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMovingAverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMovingAverageBinding>inflateInternal(inflater, R.layout.fragment_moving_average, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMovingAverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMovingAverageBinding>inflateInternal(inflater, R.layout.fragment_moving_average, null, false, component);
    }

    @Deprecated
    public static FragmentMovingAverageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed with the view selects which binding class is created for it.
        return (FragmentMovingAverageBinding) bind(component, view, R.layout.fragment_moving_average);
    }
}
