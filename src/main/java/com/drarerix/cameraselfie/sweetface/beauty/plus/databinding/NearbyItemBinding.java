/*
 * Abstract binding for the nearby_item layout, holding final references to a divider, a container
 * LinearLayout and a TextView, which the constructor sets once. NearbyItemTitleBinding fills them
 * from slot 2 (divide_line), slot 0 and slot 1 (tv_name). Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with nearby_item and casts the result to
 * this type.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * 周边页面item
 */
public abstract class NearbyItemBinding extends ViewDataBinding {

    @NonNull
    public final View divideLine;

    @NonNull
    public final LinearLayout llNearbyItem;

    @NonNull
    public final TextView tvNearbyItem;

    /**
     * The parameter order of divider, container and text matches the fields;
     * NearbyItemTitleBinding passes slots 2, 0 and 1 in that order.
     */
    protected NearbyItemBinding(Object bindingComponent, View root, int localFieldCount, View dividerView, LinearLayout llContainer, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.divideLine = dividerView;
        this.llNearbyItem = llContainer;
        this.tvNearbyItem = name;
    }

    @NonNull
    public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component from DataBindingUtil, which may be null.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static NearbyItemBinding bind(@NonNull View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // parent supplies layout params even when attachToParent is false.
        return (NearbyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.nearby_item, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached, with no parent layout params.
        return (NearbyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.nearby_item, null, false, bindingComponent);
    }

    @Deprecated
    public static NearbyItemBinding bind(@NonNull View v, @Nullable Object bindingComponent) {
        return (NearbyItemBinding) ViewDataBinding.bind(bindingComponent, v, R.layout.nearby_item);
    }
}
