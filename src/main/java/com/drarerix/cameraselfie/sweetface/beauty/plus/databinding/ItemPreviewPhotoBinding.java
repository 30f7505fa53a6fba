/*
 * Declares the view holder for a photo preview item: a square root view, a thumbnail, a selection
 * checkbox and a default-selection image. Each is public final and set once by a subclass
 * constructor. Static inflate and bind methods resolve the item_preview_photo layout through
 * ViewDataBinding. They use DataBindingUtil's default component unless one is given.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.drarerix.came.widget.SquareView;

public abstract class ItemPreviewPhotoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView defaultSelectImage;
    @NonNull
    public final CheckBox selectCheckBox;

    @NonNull
    public final ImageView thumbImage;
    /**
     * Holds the item's root view in the concrete binding.
     */
    @NonNull
    public final SquareView squareView;


    /**
     * The parameter order (checkbox, default-select image, thumbnail, root) differs from the field
     * order. Both ImageView arguments share a type, so swapping them at a call site compiles but
     * swaps the views.
     */
    protected ItemPreviewPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox selectCheckBox, ImageView defaultSelectImage, ImageView thumbImage, SquareView squareView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectCheckBox = selectCheckBox;
        this.defaultSelectImage = defaultSelectImage;
        this.thumbImage = thumbImage;
        this.squareView = squareView;
    }

    /**
     * Passing a parent with attachToRoot false gives the root that parent's layout params without
     * adding it, which RecyclerView item views require.
     */
    @NonNull
    public static ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemPreviewPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemPreviewPhotoBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_preview_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemPreviewPhotoBinding)ViewDataBinding.inflateInternal(inflater, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_preview_photo, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemPreviewPhotoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an item_preview_photo layout, because the lookup is keyed
        // by that layout id.
        return (ItemPreviewPhotoBinding)ViewDataBinding.bind(bindingComponent, view, com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.item_preview_photo);
    }
}
