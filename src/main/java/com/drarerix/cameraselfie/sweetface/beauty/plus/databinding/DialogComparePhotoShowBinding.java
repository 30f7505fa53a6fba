/*
 * Exposes the views of the dialog_compare_photo_show layout as typed final fields. The inflate and
 * bind overloads all pass R.layout.dialog_compare_photo_show to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, using the default component when none is given. The concrete subclass
 * supplies the four views through the protected constructor.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarerix.came.widget.CircleImageView;
import com.drarerix.came.widget.PressImageView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public abstract class DialogComparePhotoShowBinding extends ViewDataBinding {

    /**
     * Filled from the view with id fl_edit.
     */
    @NonNull
    public final PressTextView tvPressText;


    /**
     * Filled from the view with id iv_photo.
     */
    @NonNull
    public final CircleImageView civAvatar;


    /**
     * Filled from the view with id iv_remove.
     */
    @NonNull
    public final PressImageView ivPressImage;

    /**
     * Holds the layout's root view itself.
     */
    @NonNull
    public final LinearLayout layoutRoot;


    /**
     * Views come in the order text, avatar, image, root; the subclass relies on this order when it
     * casts its bindings array.
     */
    protected DialogComparePhotoShowBinding(Object bindingComponent, View root, int localFieldCount,
                                            PressTextView tvPressText, CircleImageView civAvatar,
                                            PressImageView ivPressImage, LinearLayout layoutRoot) {
        super(bindingComponent, root, localFieldCount);
        this.tvPressText = tvPressText;
        this.civAvatar = civAvatar;
        this.ivPressImage = ivPressImage;
        this.layoutRoot = layoutRoot;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds getRoot()
     * itself.
     */
    @NonNull
    public static DialogComparePhotoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static DialogComparePhotoShowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads with a parent end here; the component may be null.
     */
    @Deprecated
    @NonNull
    public static DialogComparePhotoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DialogComparePhotoShowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_compare_photo_show, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static DialogComparePhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogComparePhotoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DialogComparePhotoShowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_compare_photo_show, null, false, bindingComponent);
    }

    /**
     * Every bind call ends here and casts the result of ViewDataBinding.bind.
     */
    @Deprecated
    public static DialogComparePhotoShowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogComparePhotoShowBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_compare_photo_show);
    }
}
