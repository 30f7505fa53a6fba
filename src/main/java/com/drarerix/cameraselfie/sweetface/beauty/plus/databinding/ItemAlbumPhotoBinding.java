/*
 * Holds the two views of the item_album_photo layout, a GestureImageView inside its RelativeLayout
 * root, as final fields. Inflate overloads end in ViewDataBinding.inflateInternal and bind
 * overloads in ViewDataBinding.bind, both with R.layout.item_album_photo, using the default
 * component when none is passed. The subclass fills both fields through the protected constructor.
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

import com.drarerix.came.beautymain.widget.gesturewidget.GestureImageView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class ItemAlbumPhotoBinding extends ViewDataBinding {

    /**
     * Filled from the view with id iv_photo.
     */
    @NonNull
    public final GestureImageView gestureImage;


    /**
     * Holds the layout's root view.
     */
    @NonNull
    public final RelativeLayout rlRoot;


    /**
     * The image comes first and the root second; the subclass casts slot 1 and slot 0 in that
     * order.
     */
    protected ItemAlbumPhotoBinding(Object bindingComponent, View root, int localFieldCount,
                                    GestureImageView gestureImage, RelativeLayout rlRoot) {
        super(bindingComponent, root, localFieldCount);
        this.gestureImage = gestureImage;
        this.rlRoot = rlRoot;
    }

    /**
     * With attachToRoot false the parent, such as a list, only supplies layout parameters.
     */
    @NonNull
    public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from item_album_photo.
     */
    public static ItemAlbumPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent-taking inflate calls end here; the component may be null.
     */
    @Deprecated
    @NonNull
    public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemAlbumPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_album_photo, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attaching.
     */
    @NonNull
    public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemAlbumPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_album_photo, null, false, bindingComponent);
    }

    /**
     * Every bind call ends here and casts the result.
     */
    @Deprecated
    public static ItemAlbumPhotoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemAlbumPhotoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_album_photo);
    }
}
