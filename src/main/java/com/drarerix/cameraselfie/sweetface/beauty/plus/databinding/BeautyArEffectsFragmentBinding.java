/*
 * Declares typed handles for the views of the beauty_ar_effects_fragment layout, plus static
 * factories that inflate or attach a binding for it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and casts the result
 * to this type. The concrete binding for the layout, such as ArMakeupFragmentBinding, then fills
 * the fields through the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.camera.widget.CheckImageView;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.UpDownSeekBar;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * Abstract because it holds no binding logic; subclasses supply invalidateAll, hasPendingBindings,
 * setVariable, onFieldChange and executeBindings.
 */
public abstract class BeautyArEffectsFragmentBinding extends ViewDataBinding {
      @NonNull
    public final FrameLayout frameLayout;
      @NonNull
    public final CheckBox checkBeauty;
      @NonNull
    public final CheckBox checkMarkup;
      @NonNull
    public final CheckImageView checkImage;
      @NonNull
    public final LinearLayout linearLayoutLeft;
      @NonNull
    public final LinearLayout linearLayoutRight;
      @NonNull
    public final PressImageView pressImageLeft;
      @NonNull
    public final PressImageView pressImageRight;
      @NonNull
    public final RatioRelativeLayout ratioLayout;
      @NonNull
    public final RatioRelativeLayout ratioLayoutBottom;
      @NonNull
    public final RelativeLayout relativeLayout;
      @NonNull
    public final UpDownSeekBar seekBar;
      /**
       * These three fields wrap ViewStubs, so the real view and its binding exist only after the
       * stub is inflated; before that, getBinding returns null.
       */
      @NonNull
    public final ViewStubProxy stubEditText;
      @NonNull
    public final ViewStubProxy stubFaceTips;
      @NonNull
    public final ViewStubProxy stubLocation;
      @NonNull
    public final TextView tvFrame;
      @NonNull
    public final View viewDivider;
      @NonNull
    public final View viewDividerSecond;
    
    /**
     * Subclasses pass views positionally in this parameter order, which differs from the field
     * order above. For example, the second view argument is ratioLayoutBottom and the eleventh is
     * ratioLayout. Several arguments share a type, so swapping two of them compiles but binds the
     * wrong views. Each field is final and assigned once here, so the references never change for
     * the binding's life.
     */
    protected BeautyArEffectsFragmentBinding(Object _bindingCo, android.view.View _root
       , int _localFieldCount
        , com.drarerix.came.widget.UpDownSeekBar seekBar, com.renvozo.ratiorelativelayout.RatioRelativeLayout ratioLayoutBottom, android.widget.CheckBox checkBeauty, android.widget.CheckBox checkMarkup, com.elrovio.camera.widget.CheckImageView checkImage, com.drarerix.came.widget.PressImageView pressImageLeft, com.drarerix.came.widget.PressImageView pressImageRight, android.widget.LinearLayout linearLayoutLeft, android.widget.LinearLayout linearLayoutRight, android.widget.FrameLayout frameLayout, com.renvozo.ratiorelativelayout.RatioRelativeLayout ratioLayout, android.widget.RelativeLayout relativeLayout, android.view.View viewDivider, android.view.View viewDividerSecond, android.widget.TextView tvFrame, ViewStubProxy stubEditText, ViewStubProxy stubFaceTips, ViewStubProxy stubLocation) {
        super(_bindingCo, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.ratioLayout = ratioLayout;
        this.checkMarkup = checkMarkup;
        this.checkBeauty = checkBeauty;
        this.checkImage = checkImage;
        this.pressImageLeft = pressImageLeft;
        this.pressImageRight = pressImageRight;
        this.linearLayoutLeft = linearLayoutLeft;
        this.linearLayoutRight = linearLayoutRight;
        this.frameLayout = frameLayout;
        this.ratioLayoutBottom = ratioLayoutBottom;
        this.relativeLayout = relativeLayout;
        this.viewDivider = viewDivider;
        this.viewDividerSecond = viewDividerSecond;
        this.tvFrame = tvFrame;
        this.stubEditText = stubEditText;
        this.stubFaceTips = stubFaceTips;
        this.stubLocation = stubLocation;
    }

    /**
     * The inflated view is added to root only when attachToRoot is true; with a null root, no
     * parent layout params are applied.
     */
    @NonNull
    public static BeautyArEffectsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to a view of this layout that already exists instead of inflating a new one. The
     * cast throws ClassCastException if the binding found is of another type.
     */
    public static BeautyArEffectsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads take the component as Object; the matching non-deprecated overload
     * forwards here with the default component.
     */
    @Deprecated
    @NonNull
    public static BeautyArEffectsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (BeautyArEffectsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.beauty_ar_effects_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static BeautyArEffectsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return  inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BeautyArEffectsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must add the returned root to a
        // container itself.
        return (BeautyArEffectsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.beauty_ar_effects_fragment, null, false, component);
    }

    @Deprecated
    public static BeautyArEffectsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (BeautyArEffectsFragmentBinding)ViewDataBinding.bind(component, view, R.layout.beauty_ar_effects_fragment);
    }

}
