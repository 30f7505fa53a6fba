/*
 * Holds typed references to the views of the fragment_ai_beauty layout, so callers reach them
 * without findViewById. A subclass passes each view through the protected constructor, which
 * stores it in a final field and registers the included bar's binding as a child. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that layout id. The shorter overloads fill in DataBindingUtil.getDefaultComponent() and, where
 * no parent is given, a null root with attachToRoot false.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class AiBeautyFragmentBinding extends ViewDataBinding {
    @NonNull
    public final SeekBar seekBar;
    /**
     * Binding of the included container layout rather than a plain view; the constructor links it
     * to this binding as its container.
     */
    @NonNull
    public final AiBeautyContainerBinding includedBar;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final View topDivider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RealtimeFilterImageView filterImage;

    /**
     * The argument order is the contract with subclasses: the three dividers share the type View,
     * so a subclass that swaps them still compiles but wires the wrong view.
     */
    protected AiBeautyFragmentBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount, SeekBar seekBar, AiBeautyContainerBinding includedBar,
                                      ConstraintLayout constraintLayout, FrameLayout frameLayout, View topDivider,
                                      TextView titleText, ImageButton closeButton, View middleDivider, View bottomDivider,
                                      RelativeLayout bottomLayout, RealtimeFilterImageView filterImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.includedBar = includedBar;
        // Must come after the assignment above; it makes this binding the container of
        // includedBar, so a request to execute includedBar's pending bindings is routed through
        // this parent.
        setContainedBinding(this.includedBar);
        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.topDivider = topDivider;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.bottomLayout = bottomLayout;
        this.filterImage = filterImage;
    }

    @NonNull
    public static AiBeautyFragmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup
            _root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the app-wide default component, which is
        // null unless one was set.
        return inflate(_inflater, _root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AiBeautyFragmentBinding bind(@NonNull View _root) {
        return bind(_root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiBeautyFragmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup
            _root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // The cast holds only if this layout id maps to an AiBeautyFragmentBinding subclass; with
        // attachToRoot false the root only supplies layout params.
        return (AiBeautyFragmentBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_ai_beauty, _root,
                attachToRoot, _bindingComponent);
    }

    @NonNull
    public static AiBeautyFragmentBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflate(_inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AiBeautyFragmentBinding inflate(@NonNull LayoutInflater _inflater, @Nullable Object _bindingComponent) {
        // No parent is passed, so the returned root view stays detached and gets no layout params
        // from a container.
        return (AiBeautyFragmentBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_ai_beauty, null, false, _bindingComponent);
    }

    @Deprecated
    public static AiBeautyFragmentBinding bind(@NonNull View _root, @Nullable Object _bindingComponent) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (AiBeautyFragmentBinding) ViewDataBinding.bind(_bindingComponent, _root, R.layout.fragment_ai_beauty);
    }
}
