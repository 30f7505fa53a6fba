/*
 * Exposes the container frame, back button, multiple face selection view and title label of
 * layout_multi_face. Its factories either inflate that layout or wrap a view that is already
 * inflated. Every factory ends in inflateInternal or ViewDataBinding.bind with layout_multi_face,
 * so the runtime's concrete subclass fills the four final fields. The type declares no bindable
 * variables, so callers work with the views directly.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarerix.came.makeup.widget.MakeupMultipleFaceSelectView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class MultiFaceBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final MakeupMultipleFaceSelectView faceSelectView;
    @NonNull
    public final TextView titleText;

    /**
     * The four views arrive already located in the inflated tree and stay fixed for the binding's
     * lifetime.
     */
    protected MultiFaceBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageButton backButton, MakeupMultipleFaceSelectView faceSelectView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.backButton = backButton;
        this.faceSelectView = faceSelectView;
        this.titleText = titleText;
    }

    @NonNull
    public static MultiFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component set through DataBindingUtil, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MultiFaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MultiFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root; false only uses root for layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_multi_face, root, attachToRoot, component);
    }

    @NonNull
    public static MultiFaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MultiFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the inflated root gets no layout parameters from one.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_multi_face, null, false, component);
    }

    @Deprecated
    public static MultiFaceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_multi_face tree.
        return (MultiFaceBinding) ViewDataBinding.bind(component, view, R.layout.layout_multi_face);
    }
}
