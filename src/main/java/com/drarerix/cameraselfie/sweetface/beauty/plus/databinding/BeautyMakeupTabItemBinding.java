/*
 * Holds typed references to three views of the beauty_makeup_tab_item layout: a RelativeLayout, a
 * TextView and a plain View. The static overloads lead into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, and the short forms supply DataBindingUtil's default
 * component. A subclass finds the views and passes them to the protected constructor, which fixes
 * them in final fields.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class BeautyMakeupTabItemBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout tabLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View indicatorView;

    /**
     * Arguments arrive as tab layout, title text and indicator view, matching the field order.
     */
    protected BeautyMakeupTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout tabLayout, TextView titleText, View indicatorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.indicatorView = indicatorView;
    }

    @NonNull
    public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component added.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BeautyMakeupTabItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.beauty_makeup_tab_item, root, attachToRoot, component);
    }

    @NonNull
    public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the caller receives the detached root and must add it to a
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.beauty_makeup_tab_item, null, false, component);
    }

    @Deprecated
    public static BeautyMakeupTabItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from beauty_makeup_tab_item.
        return (BeautyMakeupTabItemBinding) ViewDataBinding.bind(component, view, R.layout.beauty_makeup_tab_item);
    }
}
