/*
 * Gives typed access to four views of the fragment_montage_material layout: a RecyclerView, a
 * ViewPager, an ImageView and a LinearLayout, assigned once by the protected constructor. The
 * static inflate and bind methods inflate or wrap that layout through ViewDataBinding and cast the
 * result to this abstract type. When no component is given, they fall back to DataBindingUtil's
 * default component.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class FragmentMontageMaterialBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * The four views must arrive in the parameter order shown, and each one is kept unchanged in
     * its final field for the binding's lifetime.
     */
    protected FragmentMontageMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, ViewPager viewPager, ImageView imageView, LinearLayout linearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
    }
    @NonNull
    public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The given view must already be the root of a fragment_montage_material layout, since bind
     * wraps existing views and inflates nothing.
     */
    public static FragmentMontageMaterialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentMontageMaterialBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_montage_material, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passing null and false means the new view has no parent and no layout parameters from
        // one until the caller attaches it.
        return (FragmentMontageMaterialBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_montage_material, null, false, bindingComponent);
    }
    @Deprecated
    public static FragmentMontageMaterialBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentMontageMaterialBinding)ViewDataBinding.bind(bindingComponent, view, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.fragment_montage_material);
    }
}
