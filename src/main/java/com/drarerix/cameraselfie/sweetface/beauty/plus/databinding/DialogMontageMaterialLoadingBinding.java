/*
 * Declares typed handles for the montage material loading dialog layout and the static factories
 * that inflate or bind it. The protected constructor receives five views, an icon, a Lottie
 * animation view, two RelativeLayouts and a message text, and stores each in a final field. Every
 * factory reaches either ViewDataBinding.inflateInternal with
 * R.layout.dialog_montage_material_loading or ViewDataBinding.bind with that layout id, then casts
 * the result to this type. The overloads without a component argument supply DataBindingUtil's
 * default component and delegate to the deprecated ones.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 蒙太奇素材加载对话框
 */
public abstract class DialogMontageMaterialLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    /**
     * A LottieAnimationView from the Lottie library rather than a plain view, so the layout must
     * declare this view with that class.
     */
    @NonNull
    public final LottieAnimationView loadingView;
    /**
     * firstLayout and secondLayout share a type, so only the subclass's argument order decides
     * which one each field holds.
     */
    @NonNull
    public final RelativeLayout firstLayout;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final TextView messageText;

    /**
     * Stores the five views passed by a subclass in parameter order; swapping the two
     * RelativeLayout arguments would compile but exchange firstLayout and secondLayout.
     */
    protected DialogMontageMaterialLoadingBinding(Object _bindingComponent, View _root, 
                                                  int _localFieldCount, ImageView iconView, 
                                                  LottieAnimationView loadingView, 
                                                  RelativeLayout firstLayout, RelativeLayout secondLayout,
                                                  TextView messageText) {
        // Hands the component, root and observed-field count to ViewDataBinding before any field
        // is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.loadingView = loadingView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.messageText = messageText;
    }

    /**
     * Shorthand that adds DataBindingUtil's default component and forwards root and attachToRoot
     * unchanged.
     */
    @NonNull
    public static DialogMontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater, 
                                                              @Nullable ViewGroup root, 
                                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated dialog_montage_material_loading view using the default component.
     */
    public static DialogMontageMaterialLoadingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater, 
                                                              @Nullable ViewGroup root,
                                                              boolean attachToRoot, 
                                                              @Nullable Object component) {
        // The runtime inflates the layout by resource id; the cast fails with ClassCastException
        // if it returns a binding of another class.
        return (DialogMontageMaterialLoadingBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.dialog_montage_material_loading, root, attachToRoot, component);
    }

    @NonNull
    public static DialogMontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller receives a detached root
        // view to place itself.
        return (DialogMontageMaterialLoadingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_montage_material_loading, (ViewGroup)null, false, component);
    }

    @Deprecated
    public static DialogMontageMaterialLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id with the view so the runtime can create the binding for that layout
        // before the cast.
        return (DialogMontageMaterialLoadingBinding)bind(component, view, R.layout.dialog_montage_material_loading);
    }
}
