/*
 * Declares typed, final references to seven views of the beauty_makeup_item layout. Every static
 * factory ends in a ViewDataBinding call keyed by R.layout.beauty_makeup_item, and the short
 * overloads only add DataBindingUtil's default component. A subclass finds the views and hands
 * them to the protected constructor, which is the only place the fields are set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.ForeverRotateView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class BeautyMakeupItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView circleView;
    @NonNull
    public final ImageView downloadView;
    @NonNull
    public final CircleImageView iconView;
    @NonNull
    public final ForeverRotateView loadingView;
    @NonNull
    public final ImageView selectMaskView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView nameText;

    /**
     * Parameter order is not field order: circle, download, icon, loading, mask, root, name; a
     * subclass must pass its views in this sequence, and the three ImageView slots would silently
     * accept a swap.
     */
    protected BeautyMakeupItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView circleView, ImageView downloadView, CircleImageView iconView, ForeverRotateView loadingView, ImageView selectMaskView, RelativeLayout rootLayout, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleView = circleView;
        this.downloadView = downloadView;
        this.iconView = iconView;
        this.loadingView = loadingView;
        this.selectMaskView = selectMaskView;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

    @NonNull
    public static BeautyMakeupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through; with attachToRoot true the inflated layout is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BeautyMakeupItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BeautyMakeupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.beauty_makeup_item, root, attachToRoot, component);
    }

    @NonNull
    public static BeautyMakeupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BeautyMakeupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against a
        // container, and the caller must attach the view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.beauty_makeup_item, null, false, component);
    }

    @Deprecated
    public static BeautyMakeupItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from beauty_makeup_item.
        return (BeautyMakeupItemBinding) ViewDataBinding.bind(component, view, R.layout.beauty_makeup_item);
    }
}
