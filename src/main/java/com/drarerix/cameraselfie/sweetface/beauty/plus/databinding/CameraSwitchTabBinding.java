/*
 * Holds typed references to seven views of the camera_switch_tab layout: an ImageView, a
 * LinearLayout, a RelativeLayout and four StrokeTextView labels, all set once by the constructor.
 * Callers get an instance from the static inflate or bind methods. These resolve the layout
 * through ViewDataBinding and cast the result to this abstract type, and the overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarerix.came.comic.widget.StrokeTextView;

public abstract class CameraSwitchTabBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final StrokeTextView strokeTextView1;

    @NonNull
    public final StrokeTextView strokeTextView2;

    @NonNull
    public final StrokeTextView strokeTextView3;

    @NonNull
    public final StrokeTextView strokeTextView4;
    /**
     * Subclasses pass the views in the parameter order shown, and each one is stored unchanged in
     * its final field. _localFieldCount sizes the base class's table of observed fields.
     */
    protected CameraSwitchTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, LinearLayout linearLayout, RelativeLayout relativeLayout, StrokeTextView strokeTextView1, StrokeTextView strokeTextView2, StrokeTextView strokeTextView3, StrokeTextView strokeTextView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
        this.strokeTextView1 = strokeTextView1;
        this.strokeTextView2 = strokeTextView2;
        this.strokeTextView3 = strokeTextView3;
        this.strokeTextView4 = strokeTextView4;
    }
    @NonNull
    public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // view to a parent itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view must already be the root of an inflated camera_switch_tab layout, because this only
     * wraps existing views and inflates nothing.
     */
    public static CameraSwitchTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CameraSwitchTabBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_switch_tab, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root has no layout parameters from a parent until the
        // caller adds it somewhere.
        return (CameraSwitchTabBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_switch_tab, null, false, bindingComponent);
    }
    @Deprecated
    public static CameraSwitchTabBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CameraSwitchTabBinding)ViewDataBinding.bind(bindingComponent, view, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.camera_switch_tab);
    }
}
