/*
 * Declares the abstract binding for the dialog_ai_beauty_guide layout and the static factories
 * that create it. The non-deprecated inflate and bind overloads pass DataBindingUtil's default
 * component on to the deprecated overloads. Those overloads either inflate the layout through
 * inflateInternal or bind a view that already exists, so every path uses that one layout resource.
 * The constructor only forwards to ViewDataBinding, since the class declares no view fields.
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
 * Binding of dialog_ai_beauty_guide, which has no view that code reaches by id.
 */
public abstract class DialogAiBeautyGuideBinding extends ViewDataBinding {

    protected DialogAiBeautyGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogAiBeautyGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAiBeautyGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogAiBeautyGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogAiBeautyGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogAiBeautyGuideBinding>inflateInternal(inflater, R.layout.dialog_ai_beauty_guide, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogAiBeautyGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the inflated root detached and without
        // parent layout params.
        return ViewDataBinding.<DialogAiBeautyGuideBinding>inflateInternal(inflater, R.layout.dialog_ai_beauty_guide, null, false, component);
    }

    @Deprecated
    public static DialogAiBeautyGuideBinding bind(@NonNull View view, @Nullable Object component) {
        // Unlike inflate, this wraps a view that already exists, and the layout id tells the
        // runtime which binding to build for it.
        return (DialogAiBeautyGuideBinding) bind(component, view, R.layout.dialog_ai_beauty_guide);
    }
}
