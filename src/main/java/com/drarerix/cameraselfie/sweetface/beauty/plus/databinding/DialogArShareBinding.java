/*
 * Gives typed access to the views of the dialog_ar_share layout, so callers reach them through
 * fields instead of looking them up by id. Each inflate overload ends in
 * ViewDataBinding.inflateInternal, and each bind overload ends in ViewDataBinding.bind, both with
 * R.layout.dialog_ar_share. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The subclass for this layout hands the views to the
 * protected constructor, which stores each one once in a final field.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.drarerix.came.widget.AutoFitTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class DialogArShareBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBgShare;

    @NonNull
    public final ImageView ivCancel;

    /**
     * rlShareContent and rlShareRoot have the same type, so only the argument position decides
     * which view each field receives; rlShareRoot gets the layout's root view, and rlShareContent
     * gets the child with id rl_root.
     */
    @NonNull
    public final RatioRelativeLayout rlShareContent;

    @NonNull
    public final RatioRelativeLayout rlShareRoot;

    @NonNull
    public final RecyclerView rvShare;

    @NonNull
    public final AutoFitTextView tvTipsShare;


    /**
     * The views arrive in the order ivBgShare, ivCancel, rlShareRoot, rlShareContent, rvShare,
     * tvTipsShare, which is not the order the fields are declared; swapping the two
     * RatioRelativeLayout arguments would compile and silently exchange the fields.
     */
    protected DialogArShareBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView ivBgShare, ImageView ivCancel,
                                   RatioRelativeLayout rlShareRoot, RatioRelativeLayout rlShareContent,
                                   RecyclerView rvShare, AutoFitTextView tvTipsShare) {
        super(bindingComponent, root, localFieldCount);
        this.ivBgShare = ivBgShare;
        this.ivCancel = ivCancel;
        this.rlShareRoot = rlShareRoot;
        this.rlShareContent = rlShareContent;
        this.rvShare = rvShare;
        this.tvTipsShare = tvTipsShare;
    }

    /**
     * Inflates a new hierarchy; with attachToRoot true it is added to root, otherwise root only
     * supplies layout parameters.
     */
    @NonNull
    public static DialogArShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from dialog_ar_share, using the default component.
     */
    public static DialogArShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends in this one or in the two-argument one below; the component is
     * passed on untyped and may be null.
     */
    @Deprecated
    @NonNull
    public static DialogArShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogArShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ar_share, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() into a
     * container or dialog itself.
     */
    @NonNull
    public static DialogArShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogArShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogArShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ar_share, null, false, bindingComponent);
    }

    /**
     * All bind calls end here; the result of ViewDataBinding.bind is cast to this type.
     */
    @Deprecated
    public static DialogArShareBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogArShareBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_ar_share);
    }
}
