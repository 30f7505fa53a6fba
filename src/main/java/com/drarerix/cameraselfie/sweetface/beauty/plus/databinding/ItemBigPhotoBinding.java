/*
 * Holds the two views of the item_big_photo layout, a RealtimeFilterImageView inside its
 * RelativeLayout root, as final fields. The inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_big_photo, and supply
 * the default component when none is passed. The subclass sets both fields once through the
 * protected constructor.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drarerix.came.beautymain.widget.gesturewidget.RealtimeFilterImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class ItemBigPhotoBinding extends ViewDataBinding {

    /**
     * Filled from the view with id iv_photo.
     */
    @NonNull
    public final RealtimeFilterImageView realtimeFilterImage;

    /**
     * Holds the layout's root view.
     */
    @NonNull
    public final RelativeLayout rlRoot;


    /**
     * The image view is passed first and the root second, matching slots 1 and 0 in the subclass.
     */
    protected ItemBigPhotoBinding(Object bindingComponent, View root, int localFieldCount,
                                  RealtimeFilterImageView realtimeFilterImage, RelativeLayout rlRoot) {
        super(bindingComponent, root, localFieldCount);
        this.realtimeFilterImage = realtimeFilterImage;
        this.rlRoot = rlRoot;
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters.
     */
    @NonNull
    public static ItemBigPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from item_big_photo.
     */
    public static ItemBigPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Parent-taking inflate calls end here; the component may be null.
     */
    @Deprecated
    @NonNull
    public static ItemBigPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemBigPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_big_photo, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the caller attaches getRoot() itself.
     */
    @NonNull
    public static ItemBigPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBigPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemBigPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_big_photo, null, false, bindingComponent);
    }

    /**
     * Every bind call ends here and casts the result.
     */
    @Deprecated
    public static ItemBigPhotoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemBigPhotoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_big_photo);
    }
}
